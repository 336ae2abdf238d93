/*
 * Callbacks from the recordings hub. Members with Unit bodies are optional. Only onOptionsChanged,
 * onItemMoved, onDeleteSelected, onRefresh and onModeChanged must be implemented. All of the
 * nested HubActions are optional.
 */
package recordings.hub

interface HubListener {
    fun onOptionsChanged(options: HubOptions)
    fun onSelectionChanged(selectedRecordingProvider: RecordingSelectionProvider) = Unit
    fun onItemMoved(from: Int, to: Int)
    fun onDeleteSelected()
    fun onRefresh()
    fun onTabSelected(index: Int) = Unit
    fun onSortSelected(index: Int) = Unit
    fun onToggleStateChanged(toggleState: HubToggleState) = Unit
    fun onCancelled() = Unit
    fun onClosed() = Unit

    interface HubActions {
        fun onInfoClick() = Unit
        fun onShareClick() = Unit
        fun onBackPressed() = Unit
        fun onDetailsOpened() = Unit
    }

    fun onModeChanged(mode: HubMode)
}

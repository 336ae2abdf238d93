/*
 * Tracks which recordings are selected, either as an explicit id set or as an all-selected flag.
 * Methods that change one form clear the other, except toggleRecording.
 */
package recordings.hub

class SelectedRecordings {
    private val selectedIds = HashSet<Long>()
    var allSelected: Boolean = false
        private set

    fun getSelectedIds() = selectedIds.toList()
    var totalCount = 0

    fun clearSelection() {
        resetSelection()
    }

    /**
     * Replaces any earlier selection and clears the all-selected flag. Duplicate ids collapse in
     * the set.
     */
    fun selectRecordings(recordingIds: List<Long>) {
        resetSelection()
        selectedIds.addAll(recordingIds)
    }

    /**
     * The flag stands in for every id, so the explicit set is emptied.
     */
    fun selectAll() {
        allSelected = true
        selectedIds.clear()
    }

    /**
     * Leaves allSelected unchanged.
     */
    fun toggleRecording(recordingId: Long) {
        if (selectedIds.contains(recordingId)) {
            selectedIds.remove(recordingId)
        } else {
            selectedIds.add(recordingId)
        }
    }

    fun resetSelection() {
        allSelected = false
        selectedIds.clear()
    }
}

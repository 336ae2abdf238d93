/*
 * Holds the chosen main button and replay and watch-live flags; defaults hide everything.
 */
package app.watchbutton

data class WatchButtonsViewState(
    val watchButton: WatchButton? = null,
    val replayButtonVisible: Boolean = false,
    val watchLiveButtonVisible: Boolean = false,
)

/*
 * Lists the main watch-button variants; only External carries data, an app name.
 */
package app.watchbutton

sealed class WatchButton {
    data class External(val appName: String) : WatchButton()
    object UnavailableButton : WatchButton()
    object WatchAction : WatchButton()
    object HiddenButton : WatchButton()
    object WatchLiveButton : WatchButton()
    object ProgramNotStartedButton : WatchButton()
}

package drawer

/** The host's toolbar, whose title a screen sets while it is shown. */
interface ToolbarTitleListener {
    fun setToolbarTitle(title: String?)
}

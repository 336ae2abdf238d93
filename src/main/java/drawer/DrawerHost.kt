package drawer

/** The activity hosting the drawer's screens: a screen may set the title shown above it. */
interface DrawerHost {
    fun setTitle(title: String)
}

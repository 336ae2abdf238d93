package upgrade

/** Opens the screen where the user upgrades the package. */
interface UpgradeNavigator {
    fun openUpgrade()
}

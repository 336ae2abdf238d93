package launch

/**
 * Actions that start the app's screens from outside an activity, such as ApplicationModule2's
 * restart into the launcher activity.
 */
interface LaunchActions {
    fun interface Action {
        fun launch()
    }
}

package alert

/** Told when the user dismisses an alert that a screen showed on the host's behalf. */
interface AlertDismissListener {
    fun dismissAlert()
}

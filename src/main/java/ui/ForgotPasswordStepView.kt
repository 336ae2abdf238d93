package ui

/**
 * Told when the user switches a message topic setting on or off.
 */
interface ForgotPasswordStepView {
    fun onMessageSettingChanged(id: String, isChecked: Boolean)
}

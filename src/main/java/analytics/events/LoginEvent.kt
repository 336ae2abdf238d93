/*
 * A sealed APP_LOGIN event with a success and a failure variant for each login method. Successes
 * send login_success "1" with no error key, and failures send "0" plus login_error_code.
 */
package analytics.events

import analytics.AnalyticsEvent

internal sealed class LoginEvent(
    loginMethod: String,
    loginSuccess: String,
    loginErrorCode: String? = null,
) : AnalyticsEvent(
    name = "APP_LOGIN",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>(
        "login_method" to loginMethod,
        "login_success" to loginSuccess
    ).apply {
        if (loginErrorCode != null) {
            this["login_error_code"] = loginErrorCode
        }
    }
) {
    // The success variants are objects, so each one captures its tracker list once, on first use.
    object LoginUsernameSuccessEvent: LoginEvent("username", "1")
    class LoginUsernameFailureEvent(loginErrorCode: String): LoginEvent("username", "0", loginErrorCode)

    object LoginSsoSuccessEvent: LoginEvent("sso", "1")
    class LoginSsoFailureEvent(loginErrorCode: String): LoginEvent("sso", "0", loginErrorCode)
}

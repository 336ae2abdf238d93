package com.lanvonex.ssomanager

/**
 * Google sign-in settings: whether the tenant offers Google and Google JWT (One Tap) sign-in,
 * whether Play Services are available, whether the SSO feature is switched on, and the One Tap
 * server client id (none: One Tap reports that no client id is available).
 */
class SsoFeatureConfig @JvmOverloads constructor(
    val googleEnabled: Boolean,
    private val playServicesAvailable: Boolean,
    private val googleJwtEnabled: Boolean,
    private val ssoFeatureEnabled: Boolean,
    val oneTapClientId: String? = null,
) {
    /** Plain Google sign-in needs Play Services. */
    val googleSignInEnabled: Boolean
        get() = googleEnabled && playServicesAvailable

    /** One Tap needs the tenant's JWT provider, Play Services and the SSO feature switch. */
    val isOneTapEnabled: Boolean
        get() = googleJwtEnabled && playServicesAvailable && ssoFeatureEnabled
}

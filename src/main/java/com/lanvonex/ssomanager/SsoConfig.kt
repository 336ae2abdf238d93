package com.lanvonex.ssomanager

/**
 * Which sign-in providers the SSO manager offers, and the holder of the activity they run in.
 */
class SsoConfig(
    val activityHolder: SsoActivityHolder,
    val amazonEnabled: Boolean,
    val googleConfig: SsoFeatureConfig,
    val facebookEnabled: Boolean,
)

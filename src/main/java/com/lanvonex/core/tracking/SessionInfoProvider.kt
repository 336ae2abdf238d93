/*
 * Turns session, feature-flag and settings state into strings for tracking. Missing session data
 * maps to an empty string, so no accessor returns null except sessionId.
 */
package com.lanvonex.core.tracking

import com.lanvonex.core.AppSettings
import app.featureflags.FeatureFlags
import flags.FeatureFlag
import session.ZSessionManager

class SessionInfoProvider constructor(
    private val zSessionManager: ZSessionManager,
    private val featureFlagManager: FeatureFlags,
    private val appPrefs: AppSettings
) {
    fun getUserName(): String = zSessionManager.sessionInfo?.accountInfo?.login.orEmpty()
    val currentAccountName: String get() = zSessionManager.currentAccount?.publicId.orEmpty()
    fun getTierName(): String = zSessionManager.sessionInfo?.tierName.orEmpty()
    fun getPlanName(): String = zSessionManager.sessionInfo?.planName.orEmpty()
    fun getHouseholdId(): String = zSessionManager.sessionInfo?.householdId.orEmpty()
    /**
     * A null areAdsAllowed gives an empty string, which keeps an unknown state apart from either
     * choice.
     */
    val adsStatus: String get() = zSessionManager.sessionInfo?.areAdsAllowed?.let {
        if (it) "ads enabled" else "ads disabled"
    } ?: ""
    fun getRegionName(): String = zSessionManager.sessionInfo?.serviceRegionCountry.orEmpty()
    fun getSubscriptionName(): String = zSessionManager.sessionInfo?.subscriptionName.orEmpty()
    /**
     * Zero or negative values also give an empty string; for example, 0 gives "" while 90 gives
     * "90".
     */
    fun getSessionSeconds(): String = zSessionManager.sessionInfo?.sessionSeconds?.let {
        if (it > 0) it.toString() else ""
    } ?: ""
    val sessionId: String? get() = zSessionManager.sessionInfo?.sessionId
    /**
     * Unlike the premium flag below, this is always TRUE or FALSE, because isLoggedIn is a
     * non-null Boolean.
     */
    fun getLoggedInState(): String = if (zSessionManager.isLoggedIn) "TRUE" else "FALSE"
    fun getPremiumFlag(): String = zSessionManager.sessionInfo?.isPremium?.let {
        if (it) "TRUE" else "FALSE"
    } ?: ""
    /**
     * Reports whether the Tracking feature flag is on, as TRUE or FALSE.
     */
    fun getFeatureFlagState() = if (featureFlagManager.isFeatureEnabled(FeatureFlag.Tracking.featureName)) "TRUE" else "FALSE"

    // Both cases use the same title.
    fun getFavoriteChannelsTitle() = if (appPrefs.isShowOnlyFavorites) {
        "Favorite Channels"
    } else {
        "Favorite Channels"
    }

    fun getTrackingMode() = appPrefs.zapiEnvironment.name
}

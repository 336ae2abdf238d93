package com.lanvonex.core

import app.ui.AuthProvider
import com.google.gson.Gson
import com.lanvonex.core.model.ShopType
import com.lanvonex.core.tracking.TrackingIdentity
import com.lanvonex.core.tracking.TrackingInfo
import tenantconfig.TenantConfigDto
import tenants.TenantsPrefs

/**
 * Tenant-specific configuration parsed from the JSON held by [TenantsPrefs].
 * Overridden values fall back to the superclass when the tenant configuration lacks them.
 */
open class TenantConfig(appPrefs: AppSettings, tenantsPrefs: TenantsPrefs) :
    AbstractStreamSettings(appPrefs) {

    /**
     * Parsed once at construction, so later changes to the stored JSON are not seen. A null or
     * empty JSON string gives a null config and every getter falls back. Malformed JSON makes Gson
     * throw from the constructor.
     */
    private val config: TenantConfigDto? =
        Gson().fromJson(tenantsPrefs.getTenantsJson(), TenantConfigDto::class.java)

    /**
     * Only a null value at any level falls back to the superclass. An explicit false from the
     * tenant is kept.
     */
    override fun isSupported(): Boolean {
        val value = config?.features?.supported?.value
        return value ?: super.isSupported()
    }

    override fun isStartOver(): Boolean {
        val value = config?.features?.startOver?.value
        return value ?: super.isStartOver()
    }

    override fun isOffline(): Boolean {
        val value = config?.platform?.tcf?.enabled
        return value ?: super.isOffline()
    }

    override fun isHiddenFromGuide(): Boolean {
        val value = config?.features?.hiddenFromGuide?.value
        return value ?: super.isHiddenFromGuide()
    }

    override fun isVisible(): Boolean {
        val value = config?.platform?.visibility?.flag?.value
        return value ?: super.isVisible()
    }

    /** The app's id at the backend, which names its API host. */
    val appId: String
        get() = BuildConfig.APP_ID

    val variantId: String
        get() = BuildConfig.VARIANT_ID

    val tenantId: String
        get() = BuildConfig.TENANT_ID

    /** Whether the app builds its core component in onCreate instead of in the deferred start. */
    val isEagerComponentInitEnabled: Boolean
        get() = config?.features?.eagerComponentInit?.value == true

    val isZpushEnabled: Boolean
        get() = config?.features?.zpush?.value == true

    val isRequestSigningEnabled: Boolean
        get() = config?.features?.requestSigning?.value == true

    val isPlaybackSdkEnabled: Boolean
        get() = config?.features?.playbackSdk?.value == true

    /** Whether a new session may name this device's account by its stored pzuid token. */
    val isTokenEnabled: Boolean
        get() = config?.features?.pzuidToken?.value == true

    /** Ids of the tenant's other apps whose API cookies are copied to this app's API host. */
    val cookieNames: List<String>
        get() = config?.platform?.cookieAppIds.orEmpty()

    val isSsoFeatureEnabled: Boolean
        get() = config?.features?.sso?.value == true

    /** Whether the drawer offers the Google TV entry. */
    fun supportsGoogleTv(): Boolean = config?.features?.googleTv?.value == true

    val isAdjustEnabled: Boolean
        get() = config?.tracking?.adjust?.value == true

    val isBrazeEnabled: Boolean
        get() = config?.tracking?.braze?.value == true

    /** Settings screen: tracker switches, in-app messages entry, account management row, imprint link. */
    fun isGoogleAnalyticsEnabled(): Boolean = config?.tracking?.googleAnalytics?.value == true

    fun isInAppMessagingEnabled(): Boolean = config?.features?.inAppMessaging?.value == true

    fun isAccountManagementEnabled(): Boolean = config?.features?.accountManagement?.value == true

    fun imprintUrl(): String? = config?.legal?.imprintUrl?.takeIf { it.isNotBlank() }

    /** The page where the account is managed (settings' account row). */
    val accountManagementUrl: String?
        get() = config?.legal?.accountManagementUrl?.takeIf { it.isNotBlank() }

    /** Cast: whether the receiver plays on by itself and whether a cast session shows a notification. */
    fun isAutoplayEnabled(): Boolean = config?.features?.castAutoplay?.value == true

    fun isNotificationsEnabled(): Boolean = config?.features?.castNotifications?.value == true

    /** The tenant's cast receiver app; none turns casting off. */
    val receiverAppId: String?
        get() = config?.platform?.castReceiverAppId

    fun isDebugEnabled(): Boolean = config?.features?.castDebug?.value == true

    /**
     * Empty string when missing, unlike the URL getters below, which return null.
     */
    val feedbackUrl: String
        get() = config?.features?.feedback?.url.orEmpty()

    /**
     * Blank values count as absent, so callers only need a null check.
     */
    val ssoUrl: String?
        get() = config?.urls?.ssoUrl?.takeIf { it.isNotBlank() }

    val ssoClientId: String?
        get() = config?.urls?.ssoClientId?.takeIf { it.isNotBlank() }

    /**
     * Only an enabled flag that is exactly true counts. A null flag counts as disabled.
     */
    val helpUrl: String?
        get() = config?.features?.helpLinks
            ?.takeIf { it.enabled == true }
            ?.link
            ?.url
            ?.takeIf { it.isNotBlank() }

    val webBaseUrl: String?
        get() = config?.legal?.webBaseUrl?.takeIf { it.isNotBlank() }

    val apiBaseUrl: String?
        get() = config?.legal?.apiBaseUrl?.takeIf { it.isNotBlank() }

    /**
     * Matched case-sensitively. Any other or missing type means NO_SHOP, which makes hasShop
     * false.
     */
    val shopType: ShopType
        get() = when (config?.platform?.shop?.config?.type) {
            "zrs" -> ShopType.ZRS
            "operator" -> ShopType.OPERATOR
            else -> ShopType.NO_SHOP
        }

    val feedbackEmail: String
        get() = config?.features?.feedback?.email.orEmpty()

    /**
     * A missing flag reads as false. There is no superclass fallback here.
     */
    val isTrialEnabled: Boolean
        get() = config?.platform?.trialEnabled?.value == true

    val isPremiumEnabled: Boolean
        get() = config?.platform?.premiumEnabled?.value == true

    /** Whether hubs show the other apps installed on the device; a missing flag reads as false. */
    val isInstalledAppsEnabled: Boolean
        get() = config?.features?.installedApps?.value == true

    val hasShop: Boolean
        get() = shopType != ShopType.NO_SHOP

    /**
     * All three must hold. Only empty strings are rejected, so whitespace-only URLs pass.
     */
    val hasLegalUrls: Boolean
        get() = config?.platform?.legalFlag?.value == true &&
            !config?.legal?.termsAndConditionsUrl.isNullOrEmpty() &&
            !config?.legal?.privacyPolicyUrl.isNullOrEmpty()

    override fun isAvailable(): Boolean {
        val value = config?.features?.available?.value
        return value ?: super.isAvailable()
    }

    val isOperatorShop: Boolean
        get() = shopType == ShopType.OPERATOR

    override fun isHidden(): Boolean {
        val value = config?.tracking?.hidden?.value
        return value ?: super.isHidden()
    }

    /**
     * Null unless the channel is enabled and its id is non-blank. There is no superclass fallback.
     */
    override fun getChannelId(): String? =
        config?.platform?.channel
            ?.takeIf { it.enabled == true }
            ?.info
            ?.id
            ?.value
            ?.takeIf { it.isNotBlank() }

    class AnalyticsTrackingInfo(private val value: String) : TrackingInfo() {
        override val trackingId: String
            get() = value
    }

    /**
     * The id is not blank-checked, so an empty trackingId still produces a TrackingInfo.
     */
    override fun getTrackingInfo(): TrackingInfo? =
        config?.tracking?.analytics
            ?.takeIf { it.enabled == true }
            ?.trackingId
            ?.let { AnalyticsTrackingInfo(it) }

    /**
     * An empty tenant list is kept. Only a missing list uses the superclass countries.
     */
    override fun getCountryCodesToDisplayReplayIndicator(): List<String> {
        val value = config?.platform?.countries?.list?.countries
        return value ?: super.getCountryCodesToDisplayReplayIndicator()
    }

    class PageTrackingInfo(private val id: String) : TrackingIdentity() {
        override val trackingId: String
            get() = id
    }

    override fun getAnalyticsEvent(): TrackingIdentity? =
        config?.tracking?.page
            ?.takeIf { it.enabled == true }
            ?.trackingId
            ?.let { PageTrackingInfo(it) }

    /**
     * Not blank-checked, so an empty string is returned as is.
     */
    override fun getPasswordResetUrl(): String {
        val value = config?.legal?.passwordResetUrl
        return value ?: super.getPasswordResetUrl()
    }

    override fun getPrivacyPolicyUrl(): String {
        val value = config?.legal?.privacyPolicyUrl
        return value ?: super.getPrivacyPolicyUrl()
    }

    /**
     * The domain id is used only while TCF is enabled. Otherwise the superclass id applies.
     */
    override fun getTcfDomainId(): String {
        val value = config?.platform?.tcf
            ?.takeIf { it.enabled == true }
            ?.domain
            ?.id
        return value ?: super.getTcfDomainId()
    }

    override fun getTermsAndConditionsUrl(): String {
        val value = config?.legal?.termsAndConditionsUrl
        return value ?: super.getTermsAndConditionsUrl()
    }

    override fun isLocked(): Boolean {
        val value = config?.features?.locked?.value
        return value ?: super.isLocked()
    }

    override fun isRestricted(): Boolean {
        val value = config?.features?.restricted?.value
        return value ?: super.isRestricted()
    }

    override fun isPlayable(): Boolean {
        val value = config?.platform?.favorite?.enabled
        return value ?: super.isPlayable()
    }

    /**
     * The tenant value applies only while favorite is enabled and its info is present.
     */
    override fun isFavorite(): Boolean =
        config?.platform?.favorite
            ?.takeIf { it.enabled == true }
            ?.info
            ?.value ?: super.isFavorite()

    override fun isNew(): Boolean {
        val value = config?.features?.new?.value
        return value ?: super.isNew()
    }

    override fun isPinned(): Boolean {
        val value = config?.features?.pinned?.value
        return value ?: super.isPinned()
    }

    override fun isSelected(): Boolean {
        val value = config?.platform?.selected?.value
        return value ?: super.isSelected()
    }

    /** Firebase analytics and crash reporting follow the tenant's analytics tracking switch. */
    fun isFirebaseEnabled(): Boolean = config?.tracking?.analytics?.enabled == true

    /** The PA (page and action) tracker is on by default when the tenant's page tracking is on. */
    val isZTrackerDefault: Boolean
        get() = config?.tracking?.page?.enabled == true

    /** The ad tracker is on by default when the tenant's ad tracking is on. */
    val isAdTrackerDefault: Boolean
        get() = config?.tracking?.ad?.enabled == true

    /** This build is not a white-label variant. */
    val isWhiteLabel: Boolean
        get() = false

    /** No tenant of this build runs on Amazon devices. */
    fun isAmazonPlatform(): Boolean = false

    /** Developer settings that this variant fixes, by setting name; none are fixed. */
    val devSettingsOverride: Map<String, String>?
        get() = null

    // Login screen options; a missing option reads as off (or empty).
    fun isBackNavigationAllowed(): Boolean = config?.login?.backNavigation?.value == true

    fun isLoginDismissible(): Boolean = config?.login?.dismissible?.value == true

    fun isForgotPasswordInApp(): Boolean = config?.login?.forgotPasswordInApp?.value == true

    fun isSignupEnabled(): Boolean = config?.login?.signup?.value == true

    fun isSignupHidden(): Boolean = config?.login?.signupHidden?.value == true

    fun isSocialLoginEnabled(): Boolean = config?.login?.socialLogin?.value == true

    fun isSocialLoginAlwaysVisible(): Boolean = config?.login?.socialLoginAlwaysVisible?.value == true

    fun isSignedLoginEnabled(): Boolean = config?.login?.signedLogin?.value == true

    fun isLoginHintEnabled(): Boolean = config?.login?.hint?.enabled == true

    fun getLoginHint(): String = config?.login?.hint?.text.orEmpty()

    fun getLoginHintUrl(): String = config?.login?.hint?.url.orEmpty()

    /** The sign-in providers offered besides e-mail and password; unknown ids are skipped. */
    fun getSsoProviders(): List<AuthProvider> =
        config?.login?.ssoProviders.orEmpty().mapNotNull { id -> AuthProvider.values().firstOrNull { it.id == id } }
}

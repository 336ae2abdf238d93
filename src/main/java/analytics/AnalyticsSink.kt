package analytics

import okhttp3.CookieJar
import okhttp3.Interceptor

/**
 * Developer and device settings that analytics, tracking and networking read. The settings with a
 * body here default to "not overridden": false, null or empty.
 */
interface AnalyticsSink {
    val firstRunFlag: Boolean?
    val lastSyncFlag: Boolean?
    val isPlaybackAllowed: Boolean
    val streamQuality: Int?
    val qualityOverride: Boolean?
    val bufferSize: Int?
    val bitrateLimit: Int?
    val isDownloadAllowed: Boolean
    val timeoutSeconds: Int?
    val retryLimit: Int?
    val isCastAvailable: Boolean
    val isLowLatencyEnabled: Boolean
    val userAgent: String?
    val deviceId: String?
    val isTestMode: Boolean
    val isSecureConnection: Boolean
    val isSeekEnabled: Boolean
    val isOfflineModeEnabled: Boolean
    val isAnalyticsEnabled: Boolean
    val isMuted: Boolean
    val isAutoplayEnabled: Boolean
    val isConsentGiven: Boolean?
    val cookieJar: CookieJar?

    fun sanitize(value: String?): String?

    fun setSessionId(sessionId: String?)

    val isAnalyticsDisabled: Boolean get() = !isAnalyticsEnabled
    /** Developer settings leave crash reporting to the tenant's analytics switch unless an implementation turns it off. */
    val isCrashReportingEnabled: Boolean get() = true
    val isLoggingDisabled: Boolean get() = false
    val isNoOpEnabled: Boolean get() = false
    val isStaging: Boolean get() = false
    val isPlaybackSdkEnabled: Boolean get() = false
    val isTcfEnabled: Boolean get() = false
    val webTrackingId: String? get() = null
    val adTrackerOverride: Boolean? get() = null
    val heartbeatMinutes: Int? get() = null
    val maxRetries: Int? get() = retryLimit
    val interceptor: Interceptor? get() = null

    fun isDevSettingsEnabled(): Boolean = false
    fun isDebugLoggingEnabled(): Boolean = false
    fun getZTrackerOverride(): Boolean? = null
    fun getFlushIntervalMinutes(): Int? = null
    fun getBatchSize(): Int? = null
    fun getProxyInterceptor(): Interceptor? = interceptor
    fun isSubtitleLanguageOverridden(): Boolean = getSubtitleLanguageOverride() != null
    fun getSubtitleLanguageOverride(): String? = null
    fun overriddenFeatureKeys(): Set<String> = emptySet()
    fun inAppMessageMinimumViewCount(): Int? = null
    fun getConfigValue(key: String): String? = null

    /** Takes the developer settings that a tenant variant fixes, as setting name to value. */
    fun applyDevSettingsOverride(override: Map<String, String>) {}
}

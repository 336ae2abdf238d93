/*
 * Answers AnalyticsSink with constants and does no work. Nullable settings are null except
 * consent, which is true. Boolean flags are false except secure connection. Every function returns
 * at once. It keeps no state, so initialize, shutdown and setSessionId may be called in any order
 * and any number of times.
 */
package com.lanvonex.core

import analytics.AnalyticsSink
import android.content.Context
import okhttp3.CookieJar

/**
 * [AnalyticsSink] that returns fixed defaults and performs no work.
 */
object NoOpFeatureConfig : AnalyticsSink {
    override val firstRunFlag: Boolean? = null
    override val lastSyncFlag: Boolean? = null
    override val isPlaybackAllowed: Boolean = false
    override val streamQuality: Int? = null
    override val qualityOverride: Boolean? = null
    override val bufferSize: Int? = null
    override val bitrateLimit: Int? = null
    override val isDownloadAllowed: Boolean = false
    override val timeoutSeconds: Int? = null
    override val retryLimit: Int? = null
    override val isCastAvailable: Boolean = false
    override val isLowLatencyEnabled: Boolean = false
    override val userAgent: String? = null
    override val deviceId: String? = null
    override val isTestMode: Boolean = false
    override val isSecureConnection: Boolean = true
    override val isSeekEnabled: Boolean = false
    override val isOfflineModeEnabled: Boolean = false
    override val isAnalyticsEnabled: Boolean = false
    override val isMuted: Boolean = false
    override val isAutoplayEnabled: Boolean = false
    override val isConsentGiven: Boolean? = true
    override val cookieJar: CookieJar? = null

    /**
     * Returns the input unchanged, null included.
     */
    override fun sanitize(value: String?): String? = value

    /**
     * Not part of AnalyticsSink, so only callers holding this object directly can reach these; the
     * context is ignored.
     */
    fun initialize(context: Context) = Unit
    fun shutdown(context: Context?) = Unit
    override fun setSessionId(sessionId: String?) = Unit
}

package com.lanvonex.core

import com.lanvonex.android.coremodule.AppConfig

/**
 * Fixed build values of the app.
 */
class AppBuildInfo : AppConfig {
    /**
     * Fixed when the app is built from the generated BuildConfig flag, never at runtime.
     */
    override val isPremium: Boolean = BuildConfig.FORCE_HTTP_ONLY_STREAMS
    override val isDebug: Boolean = false
    override val applicationId: String = "app"
    override val versionCode: Int = 15503
    override val versionName: String = "2.2505.1"
}

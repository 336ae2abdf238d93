/*
 * Reports fixed build facts through AppConfig: debug is always off, and the id, version code and
 * version name are constants.
 */
package com.lanvonex.core

import com.lanvonex.android.coremodule.AppConfig

/**
 * Fixed build values of the app.
 */
class AppBuildInfo : AppConfig {
    override fun isPremium(): Boolean = BuildConfig.FORCE_HTTP_ONLY_STREAMS
    override fun isDebug(): Boolean = false
    override fun getApplicationId(): String = "app"
    override fun getVersionCode(): Int = 15503
    override fun getVersionName(): String = "2.2505.1"
}

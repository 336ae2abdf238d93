package com.lanvonex.android.coremodule

/**
 * AppConfig gives access to the build-config fields such as debug,
 * version code and version name.
 */
interface AppConfig {

    /**
     * Whether the app is a debug build
     */
    fun isDebug(): Boolean

    /**
     * Whether the app is a premium build
     */
    fun isPremium(): Boolean

    /**
     * App version name
     */
    fun getVersionName(): String

    /**
     * App versionCode
     */
    fun getVersionCode(): Int

    /**
     * App application-id
     */
    fun getApplicationId(): String
}

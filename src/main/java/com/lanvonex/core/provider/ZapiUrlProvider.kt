package com.lanvonex.core.provider

import android.net.Uri
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import environment.ApiEnvironment
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class ZapiUrlProvider(
    private val variant: DefaultTenantConfig,
    private val appPrefs: AppSettings
) {

    private fun buildBaseUri(appId: String): Uri {
        // The environment is read on every call, so a change in settings applies to the next URL
        // built.
        // A "zapi.url" system property (set for the backend stand-in in stubs/) takes precedence.
        System.getProperty("zapi.url")?.let { return Uri.parse(it) }
        return when (appPrefs.getZapiEnvironment()) {
            ApiEnvironment.QA -> Uri.parse("https://qa.tvservice.example/")
            ApiEnvironment.STAGING -> Uri.parse("https://staging.tvservice.example/")
            ApiEnvironment.SANDBOX -> Uri.parse("https://sandbox.tvservice.example/")
            else -> Uri.parse("https://api$appId.tvservice.example")
        }
    }

    fun getDefaultApiUrl(): HttpUrl {
        return getApiUrl(variant.appId)
    }

    fun getApiUrl(appId: String): HttpUrl {
        return buildBaseUri(appId).toString().toHttpUrl()
    }

    /**
     * Rebuilt on each access, not cached.
     */
    val baseUri: Uri
        get() = buildBaseUri(variant.appId)

    companion object
}

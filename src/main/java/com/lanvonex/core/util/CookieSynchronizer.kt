/*
 * Looks up the app's API URL and the default API URL from the provider, then reads the app's
 * cookies from the persistent jar and writes rebuilt copies back under the default URL.
 */
package com.lanvonex.core.util

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.lanvonex.core.provider.ZapiUrlProvider
import okhttp3.Cookie

/**
 * Copies the cookies stored for the API URL of an app over to the default API URL.
 */
class CookieSynchronizer(
    private val cookieJar: PersistentCookieJar,
    private val zapiUrlProvider: ZapiUrlProvider,
) {
    fun syncCookies(appId: String) {
        val defaultUrl = zapiUrlProvider.getDefaultApiUrl()
        val appUrl = zapiUrlProvider.getApiUrl(appId)

        // If either URL is unknown, nothing is copied.
        if (defaultUrl != null && appUrl != null) {
            // Each cookie is rebuilt on the default host, carrying only name, value, path and
            // expiry, so other attributes take the builder defaults.
            val cookies: List<Cookie> = cookieJar.loadForRequest(appUrl)
                .map { cookie ->
                    Cookie.Builder()
                        .domain(defaultUrl.host)
                        .name(cookie.name)
                        .value(cookie.value)
                        .path(cookie.path)
                        .expiresAt(cookie.expiresAt)
                        .build()
                }
            // Stored as if received from a response to the default URL.
            cookieJar.saveFromResponse(defaultUrl, cookies)
        }
    }
}

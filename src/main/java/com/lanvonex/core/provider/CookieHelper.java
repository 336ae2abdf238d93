/*
 * Reads and writes user-identification cookies for the API base URI through OkHttp's cookie jar,
 * and clears the WebView CookieManager. Lookups and writes build an HttpUrl from the URI's scheme
 * and host only. getUserId reads the "pzuid" cookie and falls back to the stored login token. Each
 * write and clear is followed by syncCookies, which flushes the WebView cookie store by the method
 * that fits the OS level.
 */
package com.lanvonex.core.provider;

import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.VisibleForTesting;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class CookieHelper {
    private final String tag = getClass().getSimpleName();
    private final OkHttpClient client;
    private final ZapiUrlProvider uriProvider;
    private final javax.inject.Provider<CookieManager> cookieManager;
    private final DefaultTenantConfig settings;
    private final AndroidOsProvider androidVersion;
    private final AppSettings uidProvider;

    public CookieHelper(OkHttpClient client,
                        ZapiUrlProvider uriProvider,
                        javax.inject.Provider<CookieManager> cookieManager,
                        DefaultTenantConfig settings,
                        AndroidOsProvider androidVersion,
                        AppSettings uidProvider) {
        this.client = client;
        this.uriProvider = uriProvider;
        this.cookieManager = cookieManager;
        this.settings = settings;
        this.androidVersion = androidVersion;
        this.uidProvider = uidProvider;
    }

    private List<Cookie> fetchCookies(Uri url) {
        HttpUrl httpUrl = buildHttpUrl(url);

        return client.cookieJar().loadForRequest(httpUrl);
    }

    /**
     * Path, port and query of the URI are dropped. OkHttp's builder throws when the scheme is not
     * http or https, or when the host is missing.
     */
    private HttpUrl buildHttpUrl(Uri url) {
        return new HttpUrl.Builder()
                .scheme(url.getScheme())
                .host(url.getHost())
                .build();
    }

    /**
     * Lollipop and later flush CookieManager directly. Older releases use CookieSyncManager, whose
     * getInstance requires an earlier createInstance call.
     */
    private void syncCookies() {
        boolean isAndroidNale = androidVersion.isAtLeast(VERSION_CODES.LOLLIPOP);

        if (isAndroidNale) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * On Lollipop and later, the null callback means nothing is told when removal finishes. The
     * sync afterwards pushes the cleared state to storage.
     */
    public void clearCookies() {
        boolean isAndroidNale = androidVersion.isAtLeast(VERSION_CODES.LOLLIPOP);

        if (isAndroidNale) {
            cookieManager.get().removeAllCookies(null);
        } else {
            cookieManager.get().removeAllCookie();
        }

        syncCookies();
    }

    @VisibleForTesting
    String findCookieValue(Uri url, final String cookieName) {
        List<Cookie> cookies = fetchCookies(url);

        Cookie cookie = Iterables.find(cookies, new Predicate<Cookie>() {
            @Override
            public boolean apply(final Cookie c) {
                return c.name().equals(cookieName);
            }
        }, null);

        return cookie != null ? cookie.value() : null;
    }

    /**
     * Prefers the pzuid cookie and returns the login token when that cookie is missing or empty.
     */
    public String getUserId() {
        Uri baseUri = uriProvider.getBaseUri();

        String cookieUserId = findCookieValue(baseUri, "pzuid");

        if (cookieUserId != null && !cookieUserId.isEmpty()) {
            return cookieUserId;
        } else {
            return uidProvider.getLoginToken();
        }
    }

    /**
     * Performs the same lookup as getUserId without the fallback, so both a missing and an empty
     * cookie yield null.
     */
    public String getStoredUserId() {
        Uri baseUri = uriProvider.getBaseUri();
        String cookieUserId = findCookieValue(baseUri, "pzuid");

        if (cookieUserId != null && !cookieUserId.isEmpty()) {
            return cookieUserId;
        }

        return null;
    }

    @VisibleForTesting
    void setCookie(Uri url, String cookieName, String cookieValue) {
        HttpUrl httpUrl = buildHttpUrl(url);

        Cookie cookie = new Cookie.Builder()
                .domain(httpUrl.host())
                .name(cookieName)
                .value(cookieValue)
                .build();

        ArrayList<Cookie> cookieList = new ArrayList<>();
        cookieList.add(cookie);
        client.cookieJar().saveFromResponse(httpUrl, cookieList);
    }

    public void setTrackingParams(String trackingParams) {
        Uri baseUri = uriProvider.getBaseUri();
        setCookie(baseUri, "debug.trackingParams", trackingParams);

        syncCookies();
    }

    /**
     * Stores the id in the pzuid cookie that getUserId and getStoredUserId read back.
     */
    public void setUserId(String userId) {
        Uri baseUri = uriProvider.getBaseUri();
        setCookie(baseUri, "pzuid", userId);

        syncCookies();
    }
}

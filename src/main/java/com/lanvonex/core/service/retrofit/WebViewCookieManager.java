/*
 * Sends java.net cookie lookups and incoming Set-Cookie headers to Android's WebView cookie jar,
 * so HTTP code and the WebView share the same cookies. get and put work directly on the webkit
 * manager taken from the provider on each call and never use the parent's own store. get rejects a
 * null URI or headers with an exception, while put simply returns.
 */
package com.lanvonex.core.service.retrofit;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter between {@link android.webkit.CookieManager} and {@code CookieHandler}
 */
public class WebViewCookieManager extends CookieManager {
    private javax.inject.Provider<android.webkit.CookieManager> webViewCookieManager;

    public WebViewCookieManager(javax.inject.Provider<android.webkit.CookieManager> cookieManager) {
        super(null, CookiePolicy.ACCEPT_ALL);
        webViewCookieManager = cookieManager;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
        if (uri == null || headers == null) {
            throw new IllegalArgumentException("Argument is null");
        }
        String url = uri.toString();
        Map<String, List<String>> cookieMap = new HashMap<>();
        // The webkit string is passed on as one Cookie header value; if there is no cookie for the
        // URL, the returned map is empty.
        String cookie = webViewCookieManager.get().getCookie(url);
        if (cookie != null) {
            cookieMap.put("Cookie", Arrays.asList(cookie));
        }
        return cookieMap;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> headers) throws IOException {
        if (uri == null || headers == null) {
            return;
        }
        String url = uri.toString();
        for (String headerValue : headers.keySet()) {
            // Only Set-Cookie and Set-Cookie2 keys, matched without regard to case, are copied; a
            // null key is skipped.
            if (headerValue == null ||
                    !(headerValue.equalsIgnoreCase("Set-Cookie2") ||
                            headerValue.equalsIgnoreCase("Set-Cookie"))) {
                continue;
            }
            for (String cookieString : headers.get(headerValue)) {
                webViewCookieManager.get().setCookie(url, cookieString);
            }
        }
    }

    @Override
    public CookieStore getCookieStore() {
        // Always throws, so the cookies are reachable only through get and put.
        throw new UnsupportedOperationException();
    }
}

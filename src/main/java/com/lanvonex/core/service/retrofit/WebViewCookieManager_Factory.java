/*
 * Builds WebViewCookieManager objects for Dagger; each get returns a new instance wrapping the
 * same provider.
 */
package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

public final class WebViewCookieManager_Factory implements dagger.internal.Factory<WebViewCookieManager> {
  private final javax.inject.Provider<CookieManager> webViewCookieManagerProvider;

  public WebViewCookieManager_Factory(javax.inject.Provider<CookieManager> webViewCookieManagerProvider) {
    this.webViewCookieManagerProvider = webViewCookieManagerProvider;
  }

  @Override
  public WebViewCookieManager get() {
    // Passes the provider itself rather than calling its get, so no webkit CookieManager is
    // obtained until the new manager handles its first get or put call.
    return newInstance(webViewCookieManagerProvider);
  }

  public static WebViewCookieManager_Factory create(
      javax.inject.Provider<CookieManager> webViewCookieManagerProvider) {
    return new WebViewCookieManager_Factory(webViewCookieManagerProvider);
  }

  public static WebViewCookieManager newInstance(javax.inject.Provider<CookieManager> webViewCookieManager) {
    return new WebViewCookieManager(webViewCookieManager);
  }
}

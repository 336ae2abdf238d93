package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

/**
 * Builds a WebViewCookieManager around the provider. Every get() returns a new instance.
 */
public final class WebViewCookieManager_Factory implements N9.e<WebViewCookieManager> {
  private final Ia.a_2<CookieManager> webViewCookieManagerProvider;

  public WebViewCookieManager_Factory(Ia.a_2<CookieManager> webViewCookieManagerProvider) {
    this.webViewCookieManagerProvider = webViewCookieManagerProvider;
  }

  @Override
  public WebViewCookieManager get() {
    // The provider itself is passed on, not its value, so the cookie manager is resolved only
    // later, per request.
    return newInstance(webViewCookieManagerProvider);
  }

  public static WebViewCookieManager_Factory create(
      Ia.a_2<CookieManager> webViewCookieManagerProvider) {
    return new WebViewCookieManager_Factory(webViewCookieManagerProvider);
  }

  public static WebViewCookieManager newInstance(Ia.a_2<CookieManager> webViewCookieManager) {
    return new WebViewCookieManager(webViewCookieManager);
  }
}

/*
 * Dagger factory for CookieHelper. get resolves five providers on every call and passes the
 * CookieManager provider unresolved, because CookieHelper keeps a Provider<CookieManager> and only
 * calls it when clearing cookies. Each get call creates a new CookieHelper.
 */
package com.lanvonex.core.provider;

import android.webkit.CookieManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;

import okhttp3.OkHttpClient;

public final class CookieHelperFactory implements dagger.internal.Factory<CookieHelper> {
    private final javax.inject.Provider<OkHttpClient> clientProvider;
    private final javax.inject.Provider<ZapiUrlProvider> uriProvider;
    /**
     * Passed through as a provider rather than an instance, unlike the other five fields.
     */
    private final javax.inject.Provider<CookieManager> cookieManagerProvider;
    private final javax.inject.Provider<DefaultTenantConfig> settingsProvider;
    private final javax.inject.Provider<AndroidOsProvider> deviceInfoProvider;
    private final javax.inject.Provider<AppSettings> uidProvider;

    public CookieHelperFactory(javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<ZapiUrlProvider> uriProvider, javax.inject.Provider<CookieManager> cookieManagerProvider, javax.inject.Provider<DefaultTenantConfig> settingsProvider, javax.inject.Provider<AndroidOsProvider> deviceInfoProvider, javax.inject.Provider<AppSettings> uidProvider) {
        this.clientProvider = clientProvider;
        this.uriProvider = uriProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.uidProvider = uidProvider;
    }

    public static CookieHelperFactory create(javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<ZapiUrlProvider> uriProvider, javax.inject.Provider<CookieManager> cookieManagerProvider, javax.inject.Provider<DefaultTenantConfig> settingsProvider, javax.inject.Provider<AndroidOsProvider> deviceInfoProvider, javax.inject.Provider<AppSettings> uidProvider) {
        return new CookieHelperFactory(clientProvider, uriProvider, cookieManagerProvider, settingsProvider, deviceInfoProvider, uidProvider);
    }

    /**
     * Despite the Provider-style names, every parameter except cookieManagerProvider is a resolved
     * instance. They are forwarded in the constructor's order: client, URL provider, cookie
     * manager provider, tenant config, OS provider, app settings.
     */
    public static CookieHelper newInstance(OkHttpClient client, ZapiUrlProvider uriProvider, javax.inject.Provider<CookieManager> cookieManagerProvider, DefaultTenantConfig settingsProvider, AndroidOsProvider deviceInfoProvider, AppSettings uidProvider) {
        return new CookieHelper(client, uriProvider, cookieManagerProvider, settingsProvider, deviceInfoProvider, uidProvider);
    }

    @Override
    public CookieHelper get() {
        // Providers are resolved anew on each call, so unscoped bindings yield fresh dependencies
        // for every CookieHelper.
        return newInstance(this.clientProvider.get(), this.uriProvider.get(), this.cookieManagerProvider, this.settingsProvider.get(), this.deviceInfoProvider.get(), this.uidProvider.get());
    }
}

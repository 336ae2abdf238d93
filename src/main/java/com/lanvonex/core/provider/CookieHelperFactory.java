package com.lanvonex.core.provider;

import android.webkit.CookieManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new CookieHelper. The CookieManager provider is passed on unresolved, so
 * CookieHelper resolves it only inside clearCookies.
 */
public final class CookieHelperFactory implements N9.e<CookieHelper> {
    private final Ia.a_2<OkHttpClient> clientProvider;
    private final Ia.a_2<ZapiUrlProvider> uriProvider;
    private final Ia.a_2<CookieManager> cookieManagerProvider;
    private final Ia.a_2<DefaultTenantConfig> settingsProvider;
    private final Ia.a_2<AndroidOsProvider> deviceInfoProvider;
    private final Ia.a_2<AppSettings> uidProvider;

    public CookieHelperFactory(Ia.a_2<OkHttpClient> clientProvider, Ia.a_2<ZapiUrlProvider> uriProvider, Ia.a_2<CookieManager> cookieManagerProvider, Ia.a_2<DefaultTenantConfig> settingsProvider, Ia.a_2<AndroidOsProvider> deviceInfoProvider, Ia.a_2<AppSettings> uidProvider) {
        this.clientProvider = clientProvider;
        this.uriProvider = uriProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.uidProvider = uidProvider;
    }

    public static CookieHelperFactory create(Ia.a_2<OkHttpClient> clientProvider, Ia.a_2<ZapiUrlProvider> uriProvider, Ia.a_2<CookieManager> cookieManagerProvider, Ia.a_2<DefaultTenantConfig> settingsProvider, Ia.a_2<AndroidOsProvider> deviceInfoProvider, Ia.a_2<AppSettings> uidProvider) {
        return new CookieHelperFactory(clientProvider, uriProvider, cookieManagerProvider, settingsProvider, deviceInfoProvider, uidProvider);
    }

    /**
     * Despite their names, the parameters after the first are resolved values, except
     * cookieManagerProvider. They reach CookieHelper in this positional order.
     */
    public static CookieHelper newInstance(OkHttpClient client, ZapiUrlProvider uriProvider, Ia.a_2<CookieManager> cookieManagerProvider, DefaultTenantConfig settingsProvider, AndroidOsProvider deviceInfoProvider, AppSettings uidProvider) {
        return new CookieHelper(client, uriProvider, cookieManagerProvider, settingsProvider, deviceInfoProvider, uidProvider);
    }

    @Override
    public CookieHelper get() {
        return newInstance(this.clientProvider.get(), this.uriProvider.get(), this.cookieManagerProvider, this.settingsProvider.get(), this.deviceInfoProvider.get(), this.uidProvider.get());
    }
}

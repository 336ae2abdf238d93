/*
 * Builds a ZSessionManager through the ApplicationModule's provideLanvonexSdk from four inputs: an
 * Android Context, an SdkConfig, ApiSettings and an OkHttpClient. get() resolves them in that
 * order and forwards them to the static provideNetworkInfo, which rejects a null result. Each call
 * resolves every input again.
 */
package com.lanvonex.core.dagger.application;

import settings.ApiSettings;
import android.content.Context;
import okhttp3.OkHttpClient;
import sdk.SdkConfig;
import session.ZSessionManager;

public final class NetworkInfoFactory implements dagger.internal.Factory<ZSessionManager> {
    /**
     * Supplies the ApiSettings passed third to provideLanvonexSdk.
     */
    private final javax.inject.Provider<ApiSettings> baseUrlProvider;
    /**
     * Supplies the OkHttpClient passed last to provideLanvonexSdk.
     */
    private final javax.inject.Provider<OkHttpClient> callFactory;
    private final javax.inject.Provider<Context> context;
    private final ApplicationModule module;
    private final javax.inject.Provider<SdkConfig> sdkConfig;

    public NetworkInfoFactory(ApplicationModule module2, javax.inject.Provider<Context> context2, javax.inject.Provider<SdkConfig> sdkConfig2, javax.inject.Provider<ApiSettings> baseUrlProvider2, javax.inject.Provider<OkHttpClient> callFactory2) {
        this.module = module2;
        this.context = context2;
        this.sdkConfig = sdkConfig2;
        this.baseUrlProvider = baseUrlProvider2;
        this.callFactory = callFactory2;
    }

    public static NetworkInfoFactory create(ApplicationModule module2, javax.inject.Provider<Context> context2, javax.inject.Provider<SdkConfig> sdkConfig2, javax.inject.Provider<ApiSettings> baseUrlProvider2, javax.inject.Provider<OkHttpClient> callFactory2) {
        return new NetworkInfoFactory(module2, context2, sdkConfig2, baseUrlProvider2, callFactory2);
    }

    public static ZSessionManager provideNetworkInfo(ApplicationModule module2, Context context2, SdkConfig sdkConfig2, ApiSettings baseUrlProvider2, OkHttpClient callFactory2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideLanvonexSdk(context2, sdkConfig2, baseUrlProvider2, callFactory2));
    }

    @Override
    public ZSessionManager get() {
        // Context is resolved first. If any provider throws, the later ones are not called and no
        // session manager is built.
        return provideNetworkInfo(this.module, this.context.get(), this.sdkConfig.get(), this.baseUrlProvider.get(), this.callFactory.get());
    }
}

/*
 * Supplies the ResultInterceptor that NetworkModule.createCookieInterceptor() builds. get() needs
 * no providers and calls the module on every request.
 */
package com.lanvonex.core.dagger.application;

import interceptor.ResultInterceptor;

public final class BridgeSourceFactory implements dagger.internal.Factory<ResultInterceptor> {
    private final NetworkModule networkModule;

    public BridgeSourceFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static BridgeSourceFactory create(NetworkModule networkModule) {
        return new BridgeSourceFactory(networkModule);
    }

    public static ResultInterceptor provideInstance(NetworkModule networkModule) {
        // A null from the module fails here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createCookieInterceptor());
    }

    @Override
    public ResultInterceptor get() {
        return provideInstance(networkModule);
    }
}

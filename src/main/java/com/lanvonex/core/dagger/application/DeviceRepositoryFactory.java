/*
 * Builds a ChannelField by passing a ChannelQualityProvider, the type ServiceRepositoryFactory
 * supplies, into AppModule.provideStreamingDelegate. Each get() pulls that input from its provider
 * and calls the module anew.
 */
package com.lanvonex.core.dagger.application;

import channel.ChannelField;
import channel.ChannelQualityProvider;

public final class DeviceRepositoryFactory implements dagger.internal.Factory<ChannelField> {
    private final AppModule module;
    private final javax.inject.Provider<ChannelQualityProvider> qualityProviderProvider;

    public DeviceRepositoryFactory(AppModule module, javax.inject.Provider<ChannelQualityProvider> qualityProviderProvider) {
        this.module = module;
        this.qualityProviderProvider = qualityProviderProvider;
    }

    public static DeviceRepositoryFactory create(AppModule module, javax.inject.Provider<ChannelQualityProvider> qualityProviderProvider) {
        return new DeviceRepositoryFactory(module, qualityProviderProvider);
    }

    /**
     * The streamer argument is handed through unchanged. A null ChannelField from the module makes
     * checkNotNullFromProvides throw NullPointerException rather than return.
     */
    public static ChannelField proxyProvideDeviceRepository(AppModule instance,
            ChannelQualityProvider streamer) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStreamingDelegate(streamer));
    }

    @Override
    public ChannelField get() {
        return proxyProvideDeviceRepository(module, qualityProviderProvider.get());
    }
}

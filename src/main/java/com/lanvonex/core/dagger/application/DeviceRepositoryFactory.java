package com.lanvonex.core.dagger.application;

import channel.ChannelField;
import channel.ChannelQualityProvider;

/**
 * Supplies ChannelField via provideStreamingDelegate. Its only input is a ChannelQualityProvider,
 * the type ServiceRepositoryFactory supplies.
 */
public final class DeviceRepositoryFactory implements N9.e<ChannelField> {
    private final AppModule module;
    private final Ia.a_2<ChannelQualityProvider> qualityProviderProvider;

    public DeviceRepositoryFactory(AppModule module, Ia.a_2<ChannelQualityProvider> qualityProviderProvider) {
        this.module = module;
        this.qualityProviderProvider = qualityProviderProvider;
    }

    public static DeviceRepositoryFactory create(AppModule module, Ia.a_2<ChannelQualityProvider> qualityProviderProvider) {
        return new DeviceRepositoryFactory(module, qualityProviderProvider);
    }

    public static ChannelField proxyProvideDeviceRepository(AppModule instance,
            ChannelQualityProvider streamer) {
        return N9.h_2.e(instance.provideStreamingDelegate(streamer));
    }

    @Override
    public ChannelField get() {
        return proxyProvideDeviceRepository(module, qualityProviderProvider.get());
    }
}

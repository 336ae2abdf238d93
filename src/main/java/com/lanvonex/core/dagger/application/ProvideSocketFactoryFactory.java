package com.lanvonex.core.dagger.application;

import javax.net.SocketFactory;

/**
 * Supplies the SocketFactory from NetworkModule.createTaggedSocketFactory.
 * ProvideOkHttpClientFactory takes this type when building the HTTP client.
 */
public final class ProvideSocketFactoryFactory implements N9.e<SocketFactory> {
    private final NetworkModule module;

    public ProvideSocketFactoryFactory(NetworkModule module) {
        super();
        this.module=module;
    }

    @Override
    public SocketFactory get() {
        return provide(module);
    }

    public static ProvideSocketFactoryFactory create(NetworkModule module) {
        return new ProvideSocketFactoryFactory(module);
    }

    public static SocketFactory provide(NetworkModule instance) {
        return N9.h_2.e(instance.createTaggedSocketFactory());
    }
}

/*
 * Supplies the javax.net.SocketFactory that NetworkModule.createTaggedSocketFactory builds, with
 * no inputs beyond the module.
 */
package com.lanvonex.core.dagger.application;

import javax.net.SocketFactory;

public final class ProvideSocketFactoryFactory implements dagger.internal.Factory<SocketFactory> {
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
        // Its result is the SocketFactory type that ProvideOkHttpClientFactory takes as an input;
        // null raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTaggedSocketFactory());
    }
}

package com.lanvonex.core.dagger.application;

import app.vod.cache.MediaContentCleaner;
import garvira.RepositoryClearer;

/**
 * Supplies RepositoryClearer via AppModule.provideStreamingAdapter from a MediaContentCleaner. The
 * field clientProvider and the parameter repositoryClearer both hold the cleaner, not the clearer.
 */
public final class ClientFactory implements N9.e<RepositoryClearer> {
    private final AppModule module;
    private final Ia.a_2<MediaContentCleaner> clientProvider;

    public ClientFactory(AppModule module, Ia.a_2<MediaContentCleaner> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ClientFactory create(AppModule module, Ia.a_2<MediaContentCleaner> clientProvider) {
        return new ClientFactory(module, clientProvider);
    }

    public static RepositoryClearer proxyProvideClient(AppModule instance,
            MediaContentCleaner repositoryClearer) {
        return N9.h_2.e(instance.provideStreamingAdapter(repositoryClearer));
    }

    @Override
    public RepositoryClearer get() {
        return proxyProvideClient(module, clientProvider.get());
    }
}

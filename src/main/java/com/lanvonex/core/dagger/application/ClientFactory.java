/*
 * Produces a RepositoryClearer from AppModule.provideStreamingAdapter, fed with the
 * MediaContentCleaner that clientProvider yields.
 */
package com.lanvonex.core.dagger.application;

import app.vod.cache.MediaContentCleaner;
import garvira.RepositoryClearer;

public final class ClientFactory implements dagger.internal.Factory<RepositoryClearer> {
    private final AppModule module;
    private final javax.inject.Provider<MediaContentCleaner> clientProvider;

    public ClientFactory(AppModule module, javax.inject.Provider<MediaContentCleaner> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ClientFactory create(AppModule module, javax.inject.Provider<MediaContentCleaner> clientProvider) {
        return new ClientFactory(module, clientProvider);
    }

    /**
     * The parameter called repositoryClearer carries the MediaContentCleaner input. The returned
     * RepositoryClearer must be non-null, or checkNotNullFromProvides throws NullPointerException.
     */
    public static RepositoryClearer proxyProvideClient(AppModule instance,
            MediaContentCleaner repositoryClearer) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStreamingAdapter(repositoryClearer));
    }

    @Override
    public RepositoryClearer get() {
        // Nothing is cached, so every call does a fresh MediaContentCleaner lookup and a fresh
        // module call.
        return proxyProvideClient(module, clientProvider.get());
    }
}

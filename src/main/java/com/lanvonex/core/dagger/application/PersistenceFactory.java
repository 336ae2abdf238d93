/*
 * Provides a ChannelListRepository by passing an Android Context, a ChannelCursorMapper, a
 * ZSessionManager and a CacheWarmer to ApplicationModule2.createNotificationHelper. get() resolves
 * all four providers on each call and routes them through the static providePersistence, which
 * throws NullPointerException if the module returns null. Only the module and the unresolved
 * providers are stored, so constructing this factory touches none of the dependencies.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import connectivity.CacheWarmer;
import channellist.ChannelListRepository;
import com.lanvonex.core.provider.ChannelCursorMapper;
import session.ZSessionManager;

public final class PersistenceFactory implements dagger.internal.Factory<ChannelListRepository> {
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * providerProvider yields the ChannelCursorMapper, storageProvider the ZSessionManager and
     * loggerProvider the CacheWarmer. The constructor and create take them in that order, after
     * the Context.
     */
    private final javax.inject.Provider<ChannelCursorMapper> providerProvider;
    private final javax.inject.Provider<CacheWarmer> loggerProvider;
    private final ApplicationModule2 module;
    private final javax.inject.Provider<ZSessionManager> storageProvider;

    public PersistenceFactory(ApplicationModule2 applicationModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ChannelCursorMapper> providerProvider, javax.inject.Provider<ZSessionManager> storageProvider, javax.inject.Provider<CacheWarmer> loggerProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
        this.providerProvider = providerProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
    }

    public static PersistenceFactory create(ApplicationModule2 applicationModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ChannelCursorMapper> providerProvider, javax.inject.Provider<ZSessionManager> storageProvider, javax.inject.Provider<CacheWarmer> loggerProvider) {
        return new PersistenceFactory(applicationModule, contextProvider, providerProvider, storageProvider, loggerProvider);
    }

    public static ChannelListRepository providePersistence(ApplicationModule2 applicationModule, Context context, ChannelCursorMapper channelCursorMapper, ZSessionManager zSessionManager, CacheWarmer cacheWarmer) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createNotificationHelper(context, channelCursorMapper, zSessionManager, cacheWarmer));
    }

    @Override
    public ChannelListRepository get() {
        // Java evaluates arguments left to right, so the resolution order is Context, mapper,
        // session manager, then cache warmer.
        return providePersistence(this.module, this.contextProvider.get(), this.providerProvider.get(), this.storageProvider.get(), this.loggerProvider.get());
    }
}

/*
 * Supplies a PersistentCookieJar created by NetworkModule.createCookieJar from a Context; get()
 * resolves the Context provider on each call and delegates to the static provide.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

public final class ProvideCookieJarFactory implements dagger.internal.Factory<PersistentCookieJar> {
    private final NetworkModule module;
    private final javax.inject.Provider<Context> context;

    public ProvideCookieJarFactory(NetworkModule module, javax.inject.Provider<Context> context) {
        super();
        this.module=module;
        this.context=context;
    }

    @Override
    public PersistentCookieJar get() {
        return provide(module, context.get());
    }

    public static ProvideCookieJarFactory create(NetworkModule module, javax.inject.Provider<Context> context) {
        return new ProvideCookieJarFactory(module, context);
    }

    public static PersistentCookieJar provide(NetworkModule instance, Context context) {
        // The jar from createCookieJar is returned only when it is non-null; otherwise
        // checkNotNullFromProvides throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createCookieJar(context));
    }
}

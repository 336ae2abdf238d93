/*
 * Supplies a LayoutInflater by resolving a Context and passing it to the ApplicationModule3's
 * provideLayoutInflater on each get().
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.LayoutInflater;

public final class LayoutInflaterFactory implements dagger.internal.Factory<LayoutInflater> {
    /**
     * The Context is fetched only when get() runs, so the Context the inflater is built from is
     * whatever this provider returns at that moment.
     */
    private final javax.inject.Provider<Context> context;
    private final ApplicationModule3 module;

    public LayoutInflaterFactory(ApplicationModule3 module2, javax.inject.Provider<Context> context2) {
        this.module = module2;
        this.context = context2;
    }

    public static LayoutInflaterFactory create(ApplicationModule3 module2, javax.inject.Provider<Context> context2) {
        return new LayoutInflaterFactory(module2, context2);
    }

    public static LayoutInflater provideLayoutInflater(ApplicationModule3 module2, Context context2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideLayoutInflater(context2));
    }

    @Override
    public LayoutInflater get() {
        return provideLayoutInflater(this.module, this.context.get());
    }
}

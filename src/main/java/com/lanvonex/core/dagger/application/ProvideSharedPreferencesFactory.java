/*
 * Supplies SharedPreferences from ApplicationModule3.provideSharedPreferences, given a Context
 * that get() resolves from its provider on each call. ProvidePreferenceFactory takes this same
 * type as its first input.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.SharedPreferences;

public final class ProvideSharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<Context> context;

    public ProvideSharedPreferencesFactory(ApplicationModule3 module, javax.inject.Provider<Context> context) {
        super();
        this.module=module;
        this.context=context;
    }

    @Override
    public SharedPreferences get() {
        return provide(module, context.get());
    }

    public static ProvideSharedPreferencesFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<Context> context
    ) {
        return new ProvideSharedPreferencesFactory(module, context);
    }

    public static SharedPreferences provide(ApplicationModule3 instance, Context context) {
        // Which preferences are opened is decided inside provideSharedPreferences; this method
        // only forwards the Context and throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
    }
}

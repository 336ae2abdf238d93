/*
 * Supplies a LocalBroadcastManager for a Context resolved on each get(). Creation is delegated to
 * the ApplicationModule3's provideLocalBroadcastManager, and the result is null-checked.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LocalBroadcastManagerFactory implements dagger.internal.Factory<LocalBroadcastManager> {
    private final javax.inject.Provider<Context> context;
    private final ApplicationModule3 module;

    public LocalBroadcastManagerFactory(ApplicationModule3 module2, javax.inject.Provider<Context> context2) {
        this.module = module2;
        this.context = context2;
    }

    public static LocalBroadcastManagerFactory create(ApplicationModule3 module2, javax.inject.Provider<Context> context2) {
        return new LocalBroadcastManagerFactory(module2, context2);
    }

    public static LocalBroadcastManager provideLocalBroadcastManager(ApplicationModule3 module2, Context context2) {
        // This class keeps no reference to the result, so any reuse across get() calls depends on
        // the module or the surrounding component. A null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideLocalBroadcastManager(context2));
    }

    @Override
    public LocalBroadcastManager get() {
        return provideLocalBroadcastManager(this.module, this.context.get());
    }
}

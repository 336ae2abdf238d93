/*
 * Dagger factory that produces the AnalyticsSink binding by passing the Context binding to
 * AppModule.provideAnalyticsSink.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import analytics.AnalyticsSink;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSessionStoreFactory implements Factory<AnalyticsSink> {

    private final AppModule module;
    /**
     * Only the Context provider is stored; the sink is requested from the module again on each
     * get().
     */
    private final Provider<Context> contextProvider;

    public ProvideSessionStoreFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideSessionStoreFactory create(AppModule module,
                                                    Provider<Context> contextProvider) {
        return new ProvideSessionStoreFactory(module, contextProvider);
    }

    /**
     * The Context is resolved from its provider on each get(); a null sink throws
     * NullPointerException.
     */
    public static AnalyticsSink provideInstance(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsSink(context));
    }

    @Override
    public AnalyticsSink get() {
        return provideInstance(module, contextProvider.get());
    }
}

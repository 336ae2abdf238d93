/*
 * Provides CrossgradingHelper by resolving a Context and handing it to
 * AppModule.createCrossgradingHelper. The result is the helper type that ShopSyncFactory takes
 * alongside an IabManager to build a PurchaseSync.
 */
package app.di.graph;

import android.content.Context;

import com.lanvonex.android.iab.crossgrading.CrossgradingHelper;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrossgradingHelperFactory implements Factory<CrossgradingHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public CrossgradingHelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CrossgradingHelperFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new CrossgradingHelperFactory(module, contextProvider);
  }

  public static CrossgradingHelper provideCrossgradingHelper(AppModule instance,
      Context context) {
    // A null from the module fails here with NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.createCrossgradingHelper(context));
  }

  @Override
  public CrossgradingHelper get() {
    return provideCrossgradingHelper(module, contextProvider.get());
  }
}

package app.di.graph;

import android.content.Context;

import com.lanvonex.android.iab.crossgrading.CrossgradingHelper;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for the CrossgradingHelper binding. Each get() resolves the Context and calls
 * AppModule.createCrossgradingHelper again.
 */
public final class CrossgradingHelperFactory implements e<CrossgradingHelper> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public CrossgradingHelperFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CrossgradingHelperFactory create(AppModule module,
      a_2<Context> contextProvider) {
    return new CrossgradingHelperFactory(module, contextProvider);
  }

  /**
   * Static entry point, so the helper can be built from a resolved Context without a factory
   * instance.
   */
  public static CrossgradingHelper provideCrossgradingHelper(AppModule instance,
      Context context) {
    return h_2.e(instance.createCrossgradingHelper(context));
  }

  @Override
  public CrossgradingHelper get() {
    return provideCrossgradingHelper(module, contextProvider.get());
  }
}

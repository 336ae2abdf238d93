package app.di.graph;

import android.content.Context;

import com.lanvonex.mobile.ads.AdManager;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for AdManager. Every get() asks the module for a new InterstitialAdManager tied to
 * whatever Context the provider returns.
 */
public final class AdManagerFactory implements e<AdManager> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public AdManagerFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AdManagerFactory create(AppModule module, a_2<Context> contextProvider) {
    return new AdManagerFactory(module, contextProvider);
  }

  public static AdManager provideAdManager(AppModule instance, Context context) {
    return h_2.e(instance.createAdManager(context));
  }

  @Override
  public AdManager get() {
    return provideAdManager(module, contextProvider.get());
  }
}

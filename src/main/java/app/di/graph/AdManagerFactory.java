/*
 * Builds the AdManager binding by taking a Context from contextProvider and passing it to
 * AppModule.createAdManager. That method constructs a new InterstitialAdManager on every call, so
 * each get() yields a distinct object unless a caching provider wraps this factory.
 */
package app.di.graph;

import android.content.Context;

import com.lanvonex.mobile.ads.AdManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdManagerFactory implements Factory<AdManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AdManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AdManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AdManagerFactory(module, contextProvider);
  }

  /**
   * A null result from the module is rejected with NullPointerException by
   * checkNotNullFromProvides.
   */
  public static AdManager provideAdManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createAdManager(context));
  }

  @Override
  public AdManager get() {
    return provideAdManager(module, contextProvider.get());
  }
}

/*
 * Supplies AdManagerAdView instances: get() resolves a Context and calls provideInflaterService,
 * which asks ActivityModule.provideContextBoundService to return the view for that Context and
 * throws NullPointerException on a null result. Because the Context is read from contextProvider
 * on each call, every view is tied to whatever Context that provider returns at that moment.
 */
package app.di.graph;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for com.google.android.gms.ads.admanager.AdManagerAdView, the type AppComponent.getAccounts returns. On each get(), the Context from
 * the provider is passed to ActivityModule.provideContextBridge.
 */
public final class InflaterServiceFactory implements Factory<com.google.android.gms.ads.admanager.AdManagerAdView> {
  private final ActivityModule $module;

  private final Provider<Context> contextProvider;

  public InflaterServiceFactory(ActivityModule module, Provider<Context> contextProvider) {
    this.$module = module;
    this.contextProvider = contextProvider;
  }

  public static InflaterServiceFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new InflaterServiceFactory(module, contextProvider);
  }

  public static com.google.android.gms.ads.admanager.AdManagerAdView provideInflaterService(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContextBoundService(context));
  }

  @Override
  public com.google.android.gms.ads.admanager.AdManagerAdView get() {
    return provideInflaterService($module, contextProvider.get());
  }
}

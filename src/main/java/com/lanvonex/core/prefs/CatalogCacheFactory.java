/*
 * Dagger factory that makes an AdTrackingPrefs from a Context. The Context provider is resolved on
 * each get call, and newInstance constructs a fresh AdTrackingPrefs on every call rather than
 * reusing one.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CatalogCacheFactory implements Factory<AdTrackingPrefs> {
  private final Provider<Context> contextProvider;

  public CatalogCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogCacheFactory create(Provider<Context> contextProvider) {
    return new CatalogCacheFactory(contextProvider);
  }

  public static AdTrackingPrefs newInstance(Context context) {
    return new AdTrackingPrefs(context);
  }

  @Override
  public AdTrackingPrefs get() {
    return newInstance(contextProvider.get());
  }
}

package com.lanvonex.core.prefs;

import android.content.Context;

import Ia.a_2;
import N9.e;

/**
 * Yields AdTrackingPrefs, not a catalog cache. Each get() builds a new one from the Context
 * current at that call.
 */
public final class CatalogCacheFactory implements e<AdTrackingPrefs> {
  private final a_2<Context> contextProvider;

  public CatalogCacheFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogCacheFactory create(a_2<Context> contextProvider) {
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

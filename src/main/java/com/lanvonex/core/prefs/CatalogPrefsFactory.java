package com.lanvonex.core.prefs;

import android.content.Context;

import Ia.a_2;
import N9.e;

/**
 * Lives in the same package because the CatalogPrefs constructor is package-private. Returns a new
 * instance on each get().
 */
public final class CatalogPrefsFactory implements e<CatalogPrefs> {
  private final a_2<Context> contextProvider;

  public CatalogPrefsFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogPrefsFactory create(a_2<Context> contextProvider) {
    return new CatalogPrefsFactory(contextProvider);
  }

  public static CatalogPrefs newInstance(Context context) {
    return new CatalogPrefs(context);
  }

  @Override
  public CatalogPrefs get() {
    return newInstance(contextProvider.get());
  }
}

/*
 * Dagger factory for CatalogPrefs, whose package-private constructor is reachable from here. get
 * resolves the Context provider, and newInstance builds a new CatalogPrefs, opening its
 * preferences file, on every call.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CatalogPrefsFactory implements Factory<CatalogPrefs> {
  private final Provider<Context> contextProvider;

  public CatalogPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogPrefsFactory create(Provider<Context> contextProvider) {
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

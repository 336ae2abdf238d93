/*
 * Dagger factory for SettingsPrefs. It stores providers for the Context and the GsonFactory. get
 * resolves them in that order, and newInstance passes both to the public constructor, so every get
 * yields a new SettingsPrefs with its own empty listener list.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import json.GsonFactory;

public final class SettingsPrefsFactory implements Factory<SettingsPrefs> {
  private final Provider<Context> contextProvider;

  private final Provider<GsonFactory> gsonProvider;

  public SettingsPrefsFactory(Provider<Context> contextProvider,
      Provider<GsonFactory> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SettingsPrefsFactory create(Provider<Context> contextProvider,
      Provider<GsonFactory> gsonProvider) {
    return new SettingsPrefsFactory(contextProvider, gsonProvider);
  }

  public static SettingsPrefs newInstance(Context context, GsonFactory gson) {
    return new SettingsPrefs(context, gson);
  }

  @Override
  public SettingsPrefs get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }
}

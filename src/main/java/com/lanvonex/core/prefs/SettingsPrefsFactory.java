package com.lanvonex.core.prefs;

import android.content.Context;

import Ia.a_2;
import N9.e;
import json.GsonFactory;

/**
 * Returns a fresh SettingsPrefs on every get(). Each instance keeps its own listener list and its
 * own platform registration.
 */
public final class SettingsPrefsFactory implements e<SettingsPrefs> {
  private final a_2<Context> contextProvider;

  private final a_2<GsonFactory> gsonProvider;

  public SettingsPrefsFactory(a_2<Context> contextProvider,
      a_2<GsonFactory> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SettingsPrefsFactory create(a_2<Context> contextProvider,
      a_2<GsonFactory> gsonProvider) {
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

/*
 * Supplies a TcfManager by resolving the context, TcfConfig and SharedPreferences providers and
 * handing them to AppModule.provideTcfManager, which calls TcfManager.create. The TcfConfig
 * provider is resolved only when get() runs, not when the factory is created, so the config it
 * yields is obtained at that moment.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonex.tcf.TcfConfig;
import com.lanvonex.tcf.TcfManager;

public final class TcfManagerFactory implements dagger.internal.Factory<TcfManager> {
    private final AppModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<TcfConfig> tcfConfigProvider;

    private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  public TcfManagerFactory(
          AppModule module,
          javax.inject.Provider<Context> contextProvider,
          javax.inject.Provider<TcfConfig> tcfConfigProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tcfConfigProvider = tcfConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static TcfManagerFactory create(
          AppModule module,
          javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TcfConfig> tcfConfigProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TcfManagerFactory(
        module, contextProvider, tcfConfigProvider, sharedPreferencesProvider);
  }

  public static TcfManager provideInstance(
          AppModule module,
      Context context,
      TcfConfig tcfConfig,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides turns a null TcfManager from the module into a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTcfManager(context, tcfConfig, sharedPreferences));
  }

  @Override
  public TcfManager get() {
    // Arguments resolve left to right: context, then TcfConfig, then preferences. Each get()
    // repeats all three resolutions and calls TcfManager.create again.
    return provideInstance(
        module, contextProvider.get(), tcfConfigProvider.get(), sharedPreferencesProvider.get());
  }
}

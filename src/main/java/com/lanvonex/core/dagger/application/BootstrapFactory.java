/*
 * Supplies a ToastHandler to Dagger by calling createProviderRepository on ApplicationModule2 with
 * a Context, a ResourceStrings and a Tracker. The constructor only stores the module and three
 * providers. Each get() resolves those providers afresh and passes the values to the static
 * provideInstance, which keeps no state.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.ui.ResourceStrings;
import app.ui.ToastHandler;
import tracking.Tracker;

public final class BootstrapFactory implements dagger.internal.Factory<ToastHandler> {
    private final ApplicationModule2 module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<ResourceStrings> resourceStringsProvider;

    private final javax.inject.Provider<Tracker> trackerProvider;

  public BootstrapFactory(
      ApplicationModule2 module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ResourceStrings> resourceStringsProvider,
      javax.inject.Provider<Tracker> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceStringsProvider = resourceStringsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static BootstrapFactory create(
      ApplicationModule2 module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ResourceStrings> resourceStringsProvider,
      javax.inject.Provider<Tracker> trackerProvider) {
    return new BootstrapFactory(
        module, contextProvider, resourceStringsProvider, trackerProvider);
  }

  public static ToastHandler provideInstance(
      ApplicationModule2 module,
      Context context,
      ResourceStrings resourceStrings,
      Tracker tracker) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // ToastHandler from this factory is never null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createProviderRepository(context, resourceStrings, tracker));
  }

  @Override
  public ToastHandler get() {
    // Providers are resolved left to right, context first, on every call; nothing is cached here.
    return provideInstance(
        module, contextProvider.get(), resourceStringsProvider.get(), trackerProvider.get());
  }
}

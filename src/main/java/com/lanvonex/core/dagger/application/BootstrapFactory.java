package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.ui.ResourceStrings;
import app.ui.ToastHandler;
import tracker.Tracker;

/**
 * Builds a ToastHandler through ApplicationModule2.createProviderRepository. The context, resource
 * strings and tracker are fetched from their providers on every get().
 */
public final class BootstrapFactory implements N9.e<ToastHandler> {
    private final ApplicationModule2 module;

    private final Ia.a_2<Context> contextProvider;

    private final Ia.a_2<ResourceStrings> resourceStringsProvider;

    private final Ia.a_2<Tracker> trackerProvider;

  public BootstrapFactory(
      ApplicationModule2 module,
      Ia.a_2<Context> contextProvider,
      Ia.a_2<ResourceStrings> resourceStringsProvider,
      Ia.a_2<Tracker> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceStringsProvider = resourceStringsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static BootstrapFactory create(
      ApplicationModule2 module,
      Ia.a_2<Context> contextProvider,
      Ia.a_2<ResourceStrings> resourceStringsProvider,
      Ia.a_2<Tracker> trackerProvider) {
    return new BootstrapFactory(
        module, contextProvider, resourceStringsProvider, trackerProvider);
  }

  /**
   * The arguments go in the order context, strings, tracker, which must match
   * createProviderRepository.
   */
  public static ToastHandler provideInstance(
      ApplicationModule2 module,
      Context context,
      ResourceStrings resourceStrings,
      Tracker tracker) {
    return N9.h_2.e(module.createProviderRepository(context, resourceStrings, tracker));
  }

  @Override
  public ToastHandler get() {
    return provideInstance(
        module, contextProvider.get(), resourceStringsProvider.get(), trackerProvider.get());
  }
}

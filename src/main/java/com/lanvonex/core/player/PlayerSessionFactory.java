/*
 * Supplies AdEventTracker instances from eight dependencies: a TrackingDispatcher, a ToastHandler,
 * an ApiClient, a Tracker, an AdIdProvider, an AdTypeMapper, AdTrackingPrefs and a
 * Gt12AdMarkersEligibility. The constructor and create() store only the providers, so building the
 * factory triggers none of those lookups. Each get() resolves all eight in declaration order and
 * forwards them to newInstance, which calls the AdEventTracker constructor. No result is kept, so
 * every call makes a new tracker.
 */
package com.lanvonex.core.player;

import tracking.Tracker;
import com.lanvonex.core.prefs.AdTrackingPrefs;
import com.lanvonex.core.provider.AdIdProvider;
import com.lanvonex.core.provider.AdTypeMapper;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.TrackingDispatcher;
import gt12.Gt12AdMarkersEligibility;
import app.ui.ToastHandler;

public final class PlayerSessionFactory implements dagger.internal.Factory<AdEventTracker> {
  private final javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider;

  private final javax.inject.Provider<ToastHandler> toastHandlerProvider;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<Tracker> trackerProvider;

  /**
   * Named like the AdIdProvider type it yields, but this is the javax provider; get() calls
   * adIdProvider.get() to obtain the AdIdProvider itself.
   */
  private final javax.inject.Provider<AdIdProvider> adIdProvider;

  private final javax.inject.Provider<AdTypeMapper> adTypeMapperProvider;

  private final javax.inject.Provider<AdTrackingPrefs> adTrackingPrefsProvider;

  private final javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider;

  public PlayerSessionFactory(javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider,
      javax.inject.Provider<ToastHandler> toastHandlerProvider, javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<AdIdProvider> adIdProvider,
      javax.inject.Provider<AdTypeMapper> adTypeMapperProvider,
      javax.inject.Provider<AdTrackingPrefs> adTrackingPrefsProvider,
      javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider) {
    this.trackingDispatcherProvider = trackingDispatcherProvider;
    this.toastHandlerProvider = toastHandlerProvider;
    this.apiClientProvider = apiClientProvider;
    this.trackerProvider = trackerProvider;
    this.adIdProvider = adIdProvider;
    this.adTypeMapperProvider = adTypeMapperProvider;
    this.adTrackingPrefsProvider = adTrackingPrefsProvider;
    this.gt12AdMarkersEligibilityProvider = gt12AdMarkersEligibilityProvider;
  }

  @Override
  public AdEventTracker get() {
    // Providers are asked left to right; if any one fails, the call stops before the later ones
    // are asked and before any AdEventTracker exists.
    return newInstance(trackingDispatcherProvider.get(), toastHandlerProvider.get(), apiClientProvider.get(), trackerProvider.get(), adIdProvider.get(), adTypeMapperProvider.get(), adTrackingPrefsProvider.get(), gt12AdMarkersEligibilityProvider.get());
  }

  public static PlayerSessionFactory create(
      javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider,
      javax.inject.Provider<ToastHandler> toastHandlerProvider, javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<AdIdProvider> adIdProvider,
      javax.inject.Provider<AdTypeMapper> adTypeMapperProvider,
      javax.inject.Provider<AdTrackingPrefs> adTrackingPrefsProvider,
      javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider) {
    return new PlayerSessionFactory(trackingDispatcherProvider, toastHandlerProvider, apiClientProvider, trackerProvider, adIdProvider, adTypeMapperProvider, adTrackingPrefsProvider, gt12AdMarkersEligibilityProvider);
  }

  /**
   * Static path for callers that already hold all eight values; the argument order matches get()
   * and the constructor.
   */
  public static AdEventTracker newInstance(TrackingDispatcher trackingDispatcher,
      ToastHandler toastHandler, ApiClient apiClient, Tracker tracker, AdIdProvider adIdProvider,
      AdTypeMapper adTypeMapper, AdTrackingPrefs adTrackingPrefs,
      Gt12AdMarkersEligibility gt12AdMarkersEligibility) {
    return new AdEventTracker(trackingDispatcher, toastHandler, apiClient, tracker, adIdProvider, adTypeMapper, adTrackingPrefs, gt12AdMarkersEligibility);
  }
}

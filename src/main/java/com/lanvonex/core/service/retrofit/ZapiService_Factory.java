/*
 * Builds SessionService objects for Dagger from twenty-nine providers, one for each constructor
 * argument. The constructor only stores the providers; get asks each of them for a value in a
 * fixed order and passes the values to newInstance, which calls SessionService's constructor
 * positionally. create is a static shortcut for the constructor. Nothing is cached here, so each
 * get builds a new SessionService and asks every provider again; whether those providers return
 * shared objects is decided by whoever supplies them.
 */
package com.lanvonex.core.service.retrofit;

import android.content.Context;

import com.lanvonex.android.iab.purchase.PurchaseClient;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.component.consents.ConsentsStore;
import com.lanvonex.core.component.login.LoginState;
import com.lanvonex.core.component.recording.RecordedSeriesRepository;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.CookieSynchronizer;
import com.lanvonex.core.util.PlaylistCache;
import com.lanvonex.core.util.SessionCleaner;

import app.featureflags.FeatureFlags;
import app.ui.DateFormatter;
import app.ui.LocalBroadcaster;
import advertising.AdvertisingIdProvider;
import garvira.RepositoryClearer;
import zapi.ZapiExceptionFactory;
import recorder.RecorderIdStorage;
import channel.ChannelField;
import session.ZSessionManager;

public final class ZapiService_Factory implements dagger.internal.Factory<SessionService> {
  /**
   * Its value is the first argument passed to SessionService, read again on every get.
   */
  private final javax.inject.Provider<Context> contextProvider;

  /**
   * Yields the ZapiService2 passed as the second argument.
   */
  private final javax.inject.Provider<ZapiService2> zapiService2Provider;

  /**
   * Yields the AppSettings passed as the third argument; the ZapiErrorHandler factory takes the
   * same type.
   */
  private final javax.inject.Provider<AppSettings> appSettingsProvider;

  /**
   * Yields the CatalogPrefs passed as the fourth argument.
   */
  private final javax.inject.Provider<CatalogPrefs> catalogPrefsProvider;

  /**
   * Yields the SessionCleaner passed as the fifth argument.
   */
  private final javax.inject.Provider<SessionCleaner> sessionCleanerProvider;

  /**
   * Yields the TrackingDispatcher passed as the sixth argument.
   */
  private final javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider;

  /**
   * Yields the LocalBroadcaster passed as the seventh argument.
   */
  private final javax.inject.Provider<LocalBroadcaster> localBroadcasterProvider;

  /**
   * Yields the LooperProvider passed as the eighth argument.
   */
  private final javax.inject.Provider<LooperProvider> looperProviderProvider;

  /**
   * Yields the DefaultTenantConfig passed as the ninth argument.
   */
  private final javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider;

  /**
   * Yields the AdvertisingIdProvider passed as the tenth argument.
   */
  private final javax.inject.Provider<AdvertisingIdProvider> advertisingIdProviderProvider;

  /**
   * Yields the CookieHelper passed as the eleventh argument; the ZapiErrorHandler factory takes
   * the same type.
   */
  private final javax.inject.Provider<CookieHelper> cookieHelperProvider;

  /**
   * Yields the DeviceIdentifier passed as the twelfth argument.
   */
  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

  /**
   * Yields the DateFormatter passed as the thirteenth argument.
   */
  private final javax.inject.Provider<DateFormatter> dateFormatterProvider;

  /**
   * Yields the SettingsPrefs passed as the fourteenth argument.
   */
  private final javax.inject.Provider<SettingsPrefs> settingsPrefsProvider;

  /**
   * Yields the ConsentsStore passed as the fifteenth argument.
   */
  private final javax.inject.Provider<ConsentsStore> consentsStoreProvider;

  /**
   * Yields the ZapiExceptionFactory passed as the sixteenth argument.
   */
  private final javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactoryProvider;

  /**
   * Yields the ChannelSessionCache passed as the seventeenth argument.
   */
  private final javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider;

  /**
   * Yields the LoginState passed as the eighteenth argument.
   */
  private final javax.inject.Provider<LoginState> loginStateProvider;

  /**
   * Yields the ChannelField passed as the nineteenth argument.
   */
  private final javax.inject.Provider<ChannelField> channelFieldProvider;

  /**
   * Yields the ChannelsUpdateScheduler passed as the twentieth argument.
   */
  private final javax.inject.Provider<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider;

  /**
   * Field names and types differ here: channelStoreProvider holds an EpgUpdateScheduler provider,
   * and epgStoreProvider below holds a PlaylistCache provider. What counts is their position,
   * twenty-first and twenty-second, which every argument list in this class keeps.
   */
  private final javax.inject.Provider<EpgUpdateScheduler> channelStoreProvider;

  private final javax.inject.Provider<PlaylistCache> epgStoreProvider;

  /**
   * Yields the PurchaseClient passed as the twenty-third argument.
   */
  private final javax.inject.Provider<PurchaseClient> purchaseClientProvider;

  /**
   * Yields the CookieSynchronizer passed as the twenty-fourth argument.
   */
  private final javax.inject.Provider<CookieSynchronizer> cookieSynchronizerProvider;

  /**
   * Yields the RecordedSeriesRepository passed as the twenty-fifth argument.
   */
  private final javax.inject.Provider<RecordedSeriesRepository> recordedSeriesRepositoryProvider;

  /**
   * Yields the ZSessionManager passed as the twenty-sixth argument.
   */
  private final javax.inject.Provider<ZSessionManager> zSessionManagerProvider;

  /**
   * Yields the RecorderIdStorage passed as the twenty-seventh argument.
   */
  private final javax.inject.Provider<RecorderIdStorage> recorderIdStorageProvider;

  /**
   * Yields the FeatureFlags passed as the twenty-eighth argument.
   */
  private final javax.inject.Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Yields the RepositoryClearer passed last, as the twenty-ninth argument.
   */
  private final javax.inject.Provider<RepositoryClearer> repositoryClearerProvider;

  /**
   * Only stores the twenty-nine providers and calls none of them, so creating the factory builds
   * no dependencies; a provider that would fail does so only later, inside get.
   */
  public ZapiService_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ZapiService2> zapiService2Provider,
      javax.inject.Provider<AppSettings> appSettingsProvider, javax.inject.Provider<CatalogPrefs> catalogPrefsProvider,
      javax.inject.Provider<SessionCleaner> sessionCleanerProvider, javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider,
      javax.inject.Provider<LocalBroadcaster> localBroadcasterProvider, javax.inject.Provider<LooperProvider> looperProviderProvider,
      javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider,
      javax.inject.Provider<AdvertisingIdProvider> advertisingIdProviderProvider,
      javax.inject.Provider<CookieHelper> cookieHelperProvider, javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
      javax.inject.Provider<DateFormatter> dateFormatterProvider, javax.inject.Provider<SettingsPrefs> settingsPrefsProvider,
      javax.inject.Provider<ConsentsStore> consentsStoreProvider, javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactoryProvider,
      javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider, javax.inject.Provider<LoginState> loginStateProvider,
      javax.inject.Provider<ChannelField> channelFieldProvider,
      javax.inject.Provider<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider,
      javax.inject.Provider<EpgUpdateScheduler> channelStoreProvider, javax.inject.Provider<PlaylistCache> epgStoreProvider,
      javax.inject.Provider<PurchaseClient> purchaseClientProvider, javax.inject.Provider<CookieSynchronizer> cookieSynchronizerProvider,
      javax.inject.Provider<RecordedSeriesRepository> recordedSeriesRepositoryProvider,
      javax.inject.Provider<ZSessionManager> zSessionManagerProvider,
      javax.inject.Provider<RecorderIdStorage> recorderIdStorageProvider, javax.inject.Provider<FeatureFlags> featureFlagsProvider,
      javax.inject.Provider<RepositoryClearer> repositoryClearerProvider) {
    this.contextProvider = contextProvider;
    this.zapiService2Provider = zapiService2Provider;
    this.appSettingsProvider = appSettingsProvider;
    this.catalogPrefsProvider = catalogPrefsProvider;
    this.sessionCleanerProvider = sessionCleanerProvider;
    this.trackingDispatcherProvider = trackingDispatcherProvider;
    this.localBroadcasterProvider = localBroadcasterProvider;
    this.looperProviderProvider = looperProviderProvider;
    this.defaultTenantConfigProvider = defaultTenantConfigProvider;
    this.advertisingIdProviderProvider = advertisingIdProviderProvider;
    this.cookieHelperProvider = cookieHelperProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.settingsPrefsProvider = settingsPrefsProvider;
    this.consentsStoreProvider = consentsStoreProvider;
    this.zapiExceptionFactoryProvider = zapiExceptionFactoryProvider;
    this.channelSessionCacheProvider = channelSessionCacheProvider;
    this.loginStateProvider = loginStateProvider;
    this.channelFieldProvider = channelFieldProvider;
    this.channelsUpdateSchedulerProvider = channelsUpdateSchedulerProvider;
    this.channelStoreProvider = channelStoreProvider;
    this.epgStoreProvider = epgStoreProvider;
    this.purchaseClientProvider = purchaseClientProvider;
    this.cookieSynchronizerProvider = cookieSynchronizerProvider;
    this.recordedSeriesRepositoryProvider = recordedSeriesRepositoryProvider;
    this.zSessionManagerProvider = zSessionManagerProvider;
    this.recorderIdStorageProvider = recorderIdStorageProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.repositoryClearerProvider = repositoryClearerProvider;
  }

  /**
   * Each call evaluates the provider calls left to right in the order written, so any side effects
   * of the providers happen in that order. If one provider throws, the later providers are not
   * asked and no SessionService is built.
   */
  @Override
  public SessionService get() {
    return newInstance(contextProvider.get(), zapiService2Provider.get(), appSettingsProvider.get(),
        catalogPrefsProvider.get(), sessionCleanerProvider.get(), trackingDispatcherProvider.get(),
        localBroadcasterProvider.get(), looperProviderProvider.get(), defaultTenantConfigProvider.get(),
        advertisingIdProviderProvider.get(), cookieHelperProvider.get(), deviceIdentifierProvider.get(),
        dateFormatterProvider.get(), settingsPrefsProvider.get(), consentsStoreProvider.get(),
        zapiExceptionFactoryProvider.get(), channelSessionCacheProvider.get(), loginStateProvider.get(),
        channelFieldProvider.get(), channelsUpdateSchedulerProvider.get(), channelStoreProvider.get(),
        epgStoreProvider.get(), purchaseClientProvider.get(), cookieSynchronizerProvider.get(),
        recordedSeriesRepositoryProvider.get(), zSessionManagerProvider.get(),
        recorderIdStorageProvider.get(), featureFlagsProvider.get(), repositoryClearerProvider.get());
  }

  /**
   * Equivalent to calling the constructor. The parameter order here must match it, because every
   * argument is passed on by position.
   */
  public static ZapiService_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ZapiService2> zapiService2Provider, javax.inject.Provider<AppSettings> appSettingsProvider,
      javax.inject.Provider<CatalogPrefs> catalogPrefsProvider, javax.inject.Provider<SessionCleaner> sessionCleanerProvider,
      javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider, javax.inject.Provider<LocalBroadcaster> localBroadcasterProvider,
      javax.inject.Provider<LooperProvider> looperProviderProvider, javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider,
      javax.inject.Provider<AdvertisingIdProvider> advertisingIdProviderProvider, javax.inject.Provider<CookieHelper> cookieHelperProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider, javax.inject.Provider<DateFormatter> dateFormatterProvider,
      javax.inject.Provider<SettingsPrefs> settingsPrefsProvider, javax.inject.Provider<ConsentsStore> consentsStoreProvider,
      javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactoryProvider,
      javax.inject.Provider<ChannelSessionCache> channelSessionCacheProvider,
      javax.inject.Provider<LoginState> loginStateProvider, javax.inject.Provider<ChannelField> channelFieldProvider,
      javax.inject.Provider<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider,
      javax.inject.Provider<EpgUpdateScheduler> channelStoreProvider,
      javax.inject.Provider<PlaylistCache> epgStoreProvider, javax.inject.Provider<PurchaseClient> purchaseClientProvider,
      javax.inject.Provider<CookieSynchronizer> cookieSynchronizerProvider,
      javax.inject.Provider<RecordedSeriesRepository> recordedSeriesRepositoryProvider,
      javax.inject.Provider<ZSessionManager> zSessionManagerProvider, javax.inject.Provider<RecorderIdStorage> recorderIdStorageProvider,
      javax.inject.Provider<FeatureFlags> featureFlagsProvider, javax.inject.Provider<RepositoryClearer> repositoryClearerProvider) {
    return new ZapiService_Factory(contextProvider, zapiService2Provider, appSettingsProvider, catalogPrefsProvider, sessionCleanerProvider, trackingDispatcherProvider, localBroadcasterProvider, looperProviderProvider, defaultTenantConfigProvider, advertisingIdProviderProvider, cookieHelperProvider, deviceIdentifierProvider, dateFormatterProvider, settingsPrefsProvider, consentsStoreProvider, zapiExceptionFactoryProvider, channelSessionCacheProvider, loginStateProvider, channelFieldProvider, channelsUpdateSchedulerProvider, channelStoreProvider, epgStoreProvider, purchaseClientProvider, cookieSynchronizerProvider, recordedSeriesRepositoryProvider, zSessionManagerProvider, recorderIdStorageProvider, featureFlagsProvider, repositoryClearerProvider);
  }

  /**
   * Static, so a SessionService can be built from ready values without any providers. Its argument
   * order mirrors SessionService's constructor and is the order every other method in this class
   * follows.
   */
  public static SessionService newInstance(Context context, ZapiService2 zapiService2,
      AppSettings appSettings, CatalogPrefs catalogPrefs, SessionCleaner sessionCleaner,
      TrackingDispatcher trackingDispatcher, LocalBroadcaster localBroadcaster,
      LooperProvider looperProvider, DefaultTenantConfig defaultTenantConfig,
      AdvertisingIdProvider advertisingIdProvider, CookieHelper cookieHelper,
      DeviceIdentifier deviceIdentifier, DateFormatter dateFormatter, SettingsPrefs settingsPrefs,
      ConsentsStore consentsStore, ZapiExceptionFactory zapiExceptionFactory,
      ChannelSessionCache channelSessionCache, LoginState loginState, ChannelField channelField,
      ChannelsUpdateScheduler channelsUpdateScheduler, EpgUpdateScheduler channelStore, PlaylistCache epgStore,
      PurchaseClient purchaseClient, CookieSynchronizer cookieSynchronizer,
      RecordedSeriesRepository recordedSeriesRepository, ZSessionManager zSessionManager,
      RecorderIdStorage recorderIdStorage, FeatureFlags featureFlags,
      RepositoryClearer repositoryClearer) {
    // Each call constructs a new SessionService; any sharing between calls depends only on whether
    // the same argument objects are passed in.
    return new SessionService(context, zapiService2, appSettings, catalogPrefs, sessionCleaner,
        trackingDispatcher, localBroadcaster, looperProvider, defaultTenantConfig, advertisingIdProvider,
        cookieHelper, deviceIdentifier, dateFormatter, settingsPrefs, consentsStore, zapiExceptionFactory,
        channelSessionCache, loginState, channelField, channelsUpdateScheduler, channelStore, epgStore,
        purchaseClient, cookieSynchronizer, recordedSeriesRepository, zSessionManager, recorderIdStorage,
        featureFlags, repositoryClearer);
  }
}

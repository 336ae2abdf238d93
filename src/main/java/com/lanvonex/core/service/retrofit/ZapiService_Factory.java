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
import com.lanvonex.core.epg.ChannelStore;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.CookieSynchronizer;
import com.lanvonex.core.util.EpgStore;
import com.lanvonex.core.util.SessionCleaner;

import app.featureflags.FeatureFlags;
import app.ui.DateFormatter;
import app.ui.LocalBroadcaster;
import advertising.AdvertisingIdProvider;
import garvira.RepositoryClearer;
import zapi.ZapiExceptionFactory;
import recorder.RecorderIdStorage;
import channels.ChannelField;
import session.ZSessionManager;

/**
 * Builds a SessionService from 29 providers. Every get() resolves each provider and creates a new
 * service; nothing is cached here.
 */
public final class ZapiService_Factory implements N9.e<SessionService> {
  private final Ia.a_2<Context> contextProvider;

  private final Ia.a_2<ZapiService2> zapiService2Provider;

  private final Ia.a_2<AppSettings> appSettingsProvider;

  private final Ia.a_2<CatalogPrefs> catalogPrefsProvider;

  private final Ia.a_2<SessionCleaner> sessionCleanerProvider;

  private final Ia.a_2<TrackingDispatcher> trackingDispatcherProvider;

  private final Ia.a_2<LocalBroadcaster> localBroadcasterProvider;

  private final Ia.a_2<LooperProvider> looperProviderProvider;

  private final Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider;

  private final Ia.a_2<AdvertisingIdProvider> advertisingIdProviderProvider;

  private final Ia.a_2<CookieHelper> cookieHelperProvider;

  private final Ia.a_2<DeviceIdentifier> deviceIdentifierProvider;

  private final Ia.a_2<DateFormatter> dateFormatterProvider;

  private final Ia.a_2<SettingsPrefs> settingsPrefsProvider;

  private final Ia.a_2<ConsentsStore> consentsStoreProvider;

  private final Ia.a_2<ZapiExceptionFactory> zapiExceptionFactoryProvider;

  private final Ia.a_2<ChannelSessionCache> channelSessionCacheProvider;

  private final Ia.a_2<LoginState> loginStateProvider;

  private final Ia.a_2<ChannelField> channelFieldProvider;

  private final Ia.a_2<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider;

  private final Ia.a_2<ChannelStore> channelStoreProvider;

  private final Ia.a_2<EpgStore> epgStoreProvider;

  private final Ia.a_2<PurchaseClient> purchaseClientProvider;

  private final Ia.a_2<CookieSynchronizer> cookieSynchronizerProvider;

  private final Ia.a_2<RecordedSeriesRepository> recordedSeriesRepositoryProvider;

  private final Ia.a_2<ZSessionManager> zSessionManagerProvider;

  private final Ia.a_2<RecorderIdStorage> recorderIdStorageProvider;

  private final Ia.a_2<FeatureFlags> featureFlagsProvider;

  private final Ia.a_2<RepositoryClearer> repositoryClearerProvider;

  /**
   * Only stores the providers. No dependency is created until get(), so this constructor has no
   * ordering needs of its own.
   */
  public ZapiService_Factory(Ia.a_2<Context> contextProvider, Ia.a_2<ZapiService2> zapiService2Provider,
      Ia.a_2<AppSettings> appSettingsProvider, Ia.a_2<CatalogPrefs> catalogPrefsProvider,
      Ia.a_2<SessionCleaner> sessionCleanerProvider, Ia.a_2<TrackingDispatcher> trackingDispatcherProvider,
      Ia.a_2<LocalBroadcaster> localBroadcasterProvider, Ia.a_2<LooperProvider> looperProviderProvider,
      Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider,
      Ia.a_2<AdvertisingIdProvider> advertisingIdProviderProvider,
      Ia.a_2<CookieHelper> cookieHelperProvider, Ia.a_2<DeviceIdentifier> deviceIdentifierProvider,
      Ia.a_2<DateFormatter> dateFormatterProvider, Ia.a_2<SettingsPrefs> settingsPrefsProvider,
      Ia.a_2<ConsentsStore> consentsStoreProvider, Ia.a_2<ZapiExceptionFactory> zapiExceptionFactoryProvider,
      Ia.a_2<ChannelSessionCache> channelSessionCacheProvider, Ia.a_2<LoginState> loginStateProvider,
      Ia.a_2<ChannelField> channelFieldProvider,
      Ia.a_2<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider,
      Ia.a_2<ChannelStore> channelStoreProvider, Ia.a_2<EpgStore> epgStoreProvider,
      Ia.a_2<PurchaseClient> purchaseClientProvider, Ia.a_2<CookieSynchronizer> cookieSynchronizerProvider,
      Ia.a_2<RecordedSeriesRepository> recordedSeriesRepositoryProvider,
      Ia.a_2<ZSessionManager> zSessionManagerProvider,
      Ia.a_2<RecorderIdStorage> recorderIdStorageProvider, Ia.a_2<FeatureFlags> featureFlagsProvider,
      Ia.a_2<RepositoryClearer> repositoryClearerProvider) {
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

  @Override
  public SessionService get() {
    // Providers are resolved in parameter order, left to right, each time. A provider that fails
    // stops the whole build and no service is returned. Each argument has its own type, so a
    // misplaced argument fails to compile.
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
   * Same as the constructor. A new provider must be added here, to the constructor, to the fields,
   * to get() and to newInstance at the same position.
   */
  public static ZapiService_Factory create(Ia.a_2<Context> contextProvider,
      Ia.a_2<ZapiService2> zapiService2Provider, Ia.a_2<AppSettings> appSettingsProvider,
      Ia.a_2<CatalogPrefs> catalogPrefsProvider, Ia.a_2<SessionCleaner> sessionCleanerProvider,
      Ia.a_2<TrackingDispatcher> trackingDispatcherProvider, Ia.a_2<LocalBroadcaster> localBroadcasterProvider,
      Ia.a_2<LooperProvider> looperProviderProvider, Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider,
      Ia.a_2<AdvertisingIdProvider> advertisingIdProviderProvider, Ia.a_2<CookieHelper> cookieHelperProvider,
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider, Ia.a_2<DateFormatter> dateFormatterProvider,
      Ia.a_2<SettingsPrefs> settingsPrefsProvider, Ia.a_2<ConsentsStore> consentsStoreProvider,
      Ia.a_2<ZapiExceptionFactory> zapiExceptionFactoryProvider,
      Ia.a_2<ChannelSessionCache> channelSessionCacheProvider,
      Ia.a_2<LoginState> loginStateProvider, Ia.a_2<ChannelField> channelFieldProvider,
      Ia.a_2<ChannelsUpdateScheduler> channelsUpdateSchedulerProvider,
      Ia.a_2<ChannelStore> channelStoreProvider,
      Ia.a_2<EpgStore> epgStoreProvider, Ia.a_2<PurchaseClient> purchaseClientProvider,
      Ia.a_2<CookieSynchronizer> cookieSynchronizerProvider,
      Ia.a_2<RecordedSeriesRepository> recordedSeriesRepositoryProvider,
      Ia.a_2<ZSessionManager> zSessionManagerProvider, Ia.a_2<RecorderIdStorage> recorderIdStorageProvider,
      Ia.a_2<FeatureFlags> featureFlagsProvider, Ia.a_2<RepositoryClearer> repositoryClearerProvider) {
    return new ZapiService_Factory(contextProvider, zapiService2Provider, appSettingsProvider, catalogPrefsProvider, sessionCleanerProvider, trackingDispatcherProvider, localBroadcasterProvider, looperProviderProvider, defaultTenantConfigProvider, advertisingIdProviderProvider, cookieHelperProvider, deviceIdentifierProvider, dateFormatterProvider, settingsPrefsProvider, consentsStoreProvider, zapiExceptionFactoryProvider, channelSessionCacheProvider, loginStateProvider, channelFieldProvider, channelsUpdateSchedulerProvider, channelStoreProvider, epgStoreProvider, purchaseClientProvider, cookieSynchronizerProvider, recordedSeriesRepositoryProvider, zSessionManagerProvider, recorderIdStorageProvider, featureFlagsProvider, repositoryClearerProvider);
  }

  /**
   * Builds the service from values that are already resolved, with no provider involved. The
   * argument order must match the SessionService constructor.
   */
  public static SessionService newInstance(Context context, ZapiService2 zapiService2,
      AppSettings appSettings, CatalogPrefs catalogPrefs, SessionCleaner sessionCleaner,
      TrackingDispatcher trackingDispatcher, LocalBroadcaster localBroadcaster,
      LooperProvider looperProvider, DefaultTenantConfig defaultTenantConfig,
      AdvertisingIdProvider advertisingIdProvider, CookieHelper cookieHelper,
      DeviceIdentifier deviceIdentifier, DateFormatter dateFormatter, SettingsPrefs settingsPrefs,
      ConsentsStore consentsStore, ZapiExceptionFactory zapiExceptionFactory,
      ChannelSessionCache channelSessionCache, LoginState loginState, ChannelField channelField,
      ChannelsUpdateScheduler channelsUpdateScheduler, ChannelStore channelStore, EpgStore epgStore,
      PurchaseClient purchaseClient, CookieSynchronizer cookieSynchronizer,
      RecordedSeriesRepository recordedSeriesRepository, ZSessionManager zSessionManager,
      RecorderIdStorage recorderIdStorage, FeatureFlags featureFlags,
      RepositoryClearer repositoryClearer) {
    // Values are passed through unchanged. This factory does no checks, so nulls reach the service
    // as they are.
    return new SessionService(context, zapiService2, appSettings, catalogPrefs, sessionCleaner,
        trackingDispatcher, localBroadcaster, looperProvider, defaultTenantConfig, advertisingIdProvider,
        cookieHelper, deviceIdentifier, dateFormatter, settingsPrefs, consentsStore, zapiExceptionFactory,
        channelSessionCache, loginState, channelField, channelsUpdateScheduler, channelStore, epgStore,
        purchaseClient, cookieSynchronizer, recordedSeriesRepository, zSessionManager, recorderIdStorage,
        featureFlags, repositoryClearer);
  }
}

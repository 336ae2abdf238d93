package app.di.graph;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.BaseActivityInjector;
import com.lanvonex.core.component.hub.HubPageProvider;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.provider.UriBuilderProviderFactory;
import com.lanvonex.core.util.LogoUrlBuilder;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileActivityMembersInjector;
import com.lanvonex.mobile.components.login.LoginFragment;
import com.lanvonex.mobile.components.login.LoginPresenterFactory;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.login.OnboardingActivityMembersInjector;
import pin.PinEvent;

import app.drawer.NavigationDrawerFragment;
import app.drawer.NavigationDrawerInjector;
import app.ui.DialogHelper;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The per-activity component that BaseActivity builds in onCreate: the application component (its
 * dependency) plus ActivityModule's activity-scoped bindings (held once per component, DoubleCheck)
 * and the unscoped bindings of AppModule and UiModule through their factories. Objects that the
 * application component holds are taken from it on each call. It is also the screens' ScreenInjector
 * (app.di.graph.AppComponent extends it): FragmentHost hands it to each screen's injectDependencies.
 */
public final class DaggerActivityComponent {
  private DaggerActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public app.di.graph.AppComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      return new ActivityComponentImpl(appComponent, activityModule);
    }
  }

  private static final class ActivityComponentImpl implements app.di.graph.AppComponent {
    private final AppComponent app;

    private final ActivityModule activityModule;

    private final AppModule appModule = new AppModule();

    private final UiModule uiModule = new UiModule();

    private final Provider<Context> contextProvider;

    private final Provider<Activity> activityProvider;

    private final Provider<FragmentManager> fragmentManagerProvider;

    private final Provider<LayoutInflater> layoutInflaterProvider;

    private final Provider<PackageManager> packageManagerProvider;

    private final Provider<MutableSharedFlow<PinEvent>> pinFlowProvider;

    private final Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider;

    private final Provider<AlertDialog.Builder> alertDialogBuilderProvider;

    private final Provider<com.lanvonex.mobile.views.zapping.ZappingPager> pagingProvider =
        DoubleCheck.provider(com.lanvonex.mobile.views.zapping.ZappingPager::new);

    private final Provider<com.lanvonex.in_app_messaging.manager.InAppMessagingManager> inAppMessagingProvider;

    private ActivityComponentImpl(AppComponent app, ActivityModule activityModule) {
      this.app = app;
      this.activityModule = activityModule;
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(activityModule));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
      this.fragmentManagerProvider = DoubleCheck.provider(FragmentManagerFactory.create(activityModule));
      this.layoutInflaterProvider = DoubleCheck.provider(LayoutInflaterFactory.create(activityModule, contextProvider));
      this.packageManagerProvider = DoubleCheck.provider(new PackageManagerFactory(activityModule, contextProvider));
      this.pinFlowProvider = DoubleCheck.provider(PinStateFlowFactory.create(activityModule));
      this.adViewProvider = DoubleCheck.provider(InflaterServiceFactory.create(activityModule, contextProvider));
      // Unscoped: a new builder for every dialog.
      this.alertDialogBuilderProvider = AlertDialogBuilderFactory.create(uiModule, contextProvider);
      this.inAppMessagingProvider = DoubleCheck.provider(() -> InAppMessagingManagerFactory.provideInAppMessagingManager(
          activityModule, contextProvider.get(),
          InAppMessagingStoreFactory.provideInAppMessagingStore(activityModule, app.getVariant()), app.getSubscriptionTracker(),
          InAppMessagingDataFactory.provideInAppMessagingData(activityModule, app.getDevSettingsHelper()),
          new com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepositoryImpl(app.getOkHttpClient(),
              new com.lanvonex.core.provider.ZapiUrlProvider(app.getVariant(), Preconditions.checkNotNullFromComponent(app.getAppPrefs())),
              com.lanvonex.android.coremodule.DispatcherProvider.INSTANCE.getIo())));
    }

    private DialogHelper dialogHelper() {
      return new DialogHelper(alertDialogBuilderProvider, app.getLicenseProvider(), app.getSubscriptionTracker());
    }

    private void injectBaseActivity(BaseActivity instance) {
      BaseActivityInjector.injectTracker(instance, app.getTrackingCenter());
      BaseActivityInjector.injectApiClient(instance, app.getRetrofitApi());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivityInjector.injectLocalBroadcastRegistrar(instance, Preconditions.checkNotNullFromComponent(app.getCacheProvider()));
      BaseActivityInjector.injectReceiverRegistrar(instance, Preconditions.checkNotNullFromComponent(app.getCacheProvider()));
    }

    @Override
    public void injectMobile(MobileActivity instance) {
      injectBaseActivity(instance);
      MobileActivityMembersInjector.injectSessionManager(instance, app.getSessionManager());
      MobileActivityMembersInjector.injectHubPageProvider(instance, new HubPageProvider(app.getSessionManager(), app.getLicenseProvider()));
    }

    @Override
    public void injectOnboarding(OnboardingActivity instance) {
      injectBaseActivity(instance);
      OnboardingActivityMembersInjector.injectPresenter(instance, LoginPresenterFactory.newInstance(
          Preconditions.checkNotNullFromComponent(app.getUserAgentProvider()), app.getSessionManager(),
          app.getRetrofitLoader(), app.getVariant(), new LoginFragment.Factory(), app.getCoreUtilProvider()));
      OnboardingActivityMembersInjector.injectSsoProvider(instance, DoubleCheck.lazy(app::getSsoManager));
    }

    @Override
    public void injectDataSource(NavigationDrawerFragment instance) {
      LogoUrlBuilder logoUrlBuilder = new LogoUrlBuilder(app.getSessionManager());
      UriBuilderProvider uriBuilderProvider = UriBuilderProviderFactory.newInstance();
      NavigationDrawerInjector.setAppComponent(instance, Preconditions.checkNotNullFromComponent(app.getAppPrefs()));
      NavigationDrawerInjector.setAnalytics(instance, Preconditions.checkNotNullFromComponent(app.getProfileProvider()));
      NavigationDrawerInjector.setSettings(instance, logoUrlBuilder);
      NavigationDrawerInjector.setPresenter(instance, DataSourceFactory.provideDataSource(appModule, logoUrlBuilder, uriBuilderProvider, app.getVariant()));
      NavigationDrawerInjector.setRecordingManager(instance, app.getRecordingComponent());
      NavigationDrawerInjector.setChannelProvider(instance, uriBuilderProvider);
      NavigationDrawerInjector.setFeatures(instance, app.getVariant());
      NavigationDrawerInjector.setSessionManager(instance, app.getSessionManager());
    }

    @Override
    public Activity getActivity() {
      return activityProvider.get();
    }

    @Override
    public MutableSharedFlow<PinEvent> getPinFlow() {
      return pinFlowProvider.get();
    }

    @Override
    public com.google.android.gms.ads.admanager.AdManagerAdView getAccounts() {
      return adViewProvider.get();
    }

    @Override
    public app.recording.bottomsheet.RecordingBottomSheetFragment.DialogState getPurchaseState() {
      return DialogStateFactory.provideDialogState(uiModule);
    }

    @Override
    public channellist.ChannelListRepository getOptions() {
      return app.getMediaComponent();
    }

    @Override
    public com.lanvonex.easycast.CastCoordinator getEasycastConfig() {
      return app.getEasyCastConfig();
    }

    @Override
    public com.lanvonex.mobile.cast.MobileCastManager getCast() {
      return app.getCastManager();
    }

    @Override
    public app.ui.ResourceStrings getChannels() {
      return app.getLicenseProvider();
    }

    @Override
    public com.lanvonex.playbacksdk.device.DeviceCapabilities getPlaybackDevice() {
      return Preconditions.checkNotNullFromComponent(app.getPlaybackDevice());
    }

    @Override
    public signing.RequestSigner getSession() {
      return app.getAnalyticsComponent();
    }

    @Override
    public com.lanvonex.ssomanager.SsoManager getSsoManager() {
      return app.getSsoManager();
    }

    @Override
    public timeshift.TimeshiftLicenceIdCache getFeatures() {
      return app.getUserComponent();
    }

    @Override
    public com.lanvonex.android.coremodule.util.PlayServicesChecker getNotifications() {
      return Preconditions.checkNotNullFromComponent(app.getTimeUtil());
    }

    @Override
    public retrofit2.Retrofit getRetrofit() {
      return app.getRetrofit();
    }

    @Override
    public app.consent.TcfEnabled getReporter() {
      return app.getStreamingComponent();
    }

    @Override
    public com.lanvonex.android.coremodule.util.AndroidOsProvider getCoreUtil() {
      return app.getCoreUtilProvider();
    }

    @Override
    public com.lanvonex.easycast.EasyCastPreferences getEasycast() {
      return app.getEasyCastController();
    }

    @Override
    public com.lanvonex.core.provider.CookieHelper getRecordings() {
      return app.getChannelProvider();
    }

    @Override
    public com.lanvonex.tcf.TcfManager getTcf() {
      return app.getTcfManager();
    }

    @Override
    public com.lanvonex.core.pin.PinRepository getPin() {
      return app.getPinManager();
    }

    @Override
    public com.lanvonex.easycast.CastManager getEasycastKit() {
      return app.getEasyCastSession();
    }

    @Override
    public com.lanvonex.core.epg.CacheTrimListener getEpg() {
      return app.getEpgComponent();
    }

    @Override
    public zapi.ZapiExceptionFactory getAdTracker2() {
      return app.getZapiExceptionFactory();
    }

    @Override
    public channel.ChannelQualityProvider getLanguage() {
      return app.getChannelsRepository();
    }

    @Override
    public channel.ChannelField getChannelField() {
      return app.getDataComponent();
    }

    // AppComponent2: what components depending on this one may take from it.

    @Override
    public Application getApplication() {
      return app.getApplication();
    }

    @Override
    public Context getContext() {
      return contextProvider.get();
    }

    @Override
    public Resources getResources() {
      return app.getResources();
    }

    @Override
    public LayoutInflater getInflater() {
      return layoutInflaterProvider.get();
    }

    @Override
    public PackageManager getPackageManager() {
      return packageManagerProvider.get();
    }

    @Override
    public ContentResolver getContentResolver() {
      return app.getContentResolver();
    }

    @Override
    public com.lanvonex.core.DefaultTenantConfig getVariant() {
      return app.getVariant();
    }

    @Override
    public com.lanvonex.core.cast.CastWrapper getCastManager() {
      return app.getCastController();
    }

    @Override
    public com.lanvonex.core.util.ProgramInfoHelper getClock() {
      return app.getAppUtils();
    }

    @Override
    public com.lanvonex.core.util.ProgramDateFormatter getUtilsPrefs() {
      return Preconditions.checkNotNullFromComponent(app.getProgramDateFormatter());
    }

    @Override
    public com.lanvonex.core.service.retrofit.ZapiService2 getApiService() {
      return app.getStatusService();
    }

    @Override
    public com.lanvonex.core.component.progress.repository.ProgressRepository getProgressRepository() {
      return app.getProgressRepository();
    }

    @Override
    public com.lanvonex.core.component.hub.vod.status.VodStatusRepository getVodStatusComponent() {
      return app.getVodStatus();
    }

    @Override
    public com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository getWatchlistComponent() {
      return app.getWatchlistRepository();
    }

    @Override
    public com.lanvonex.core.epg.EpgRepository getEpgComponent() {
      return app.getEpgCache();
    }

    @Override
    public com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository getLocalRecordingStore() {
      return app.getLocalRecordingData();
    }

    @Override
    public com.lanvonex.core.component.recording.RecordingDataSource getRecordingComponent() {
      return app.getRecordingComponent();
    }

    @Override
    public com.lanvonex.core.component.recording.RecordingStateMapper getRecordingRepository() {
      return Preconditions.checkNotNullFromComponent(app.getRecordingScheduler());
    }

    @Override
    public com.lanvonex.core.component.recording.RecordedSeriesRepository getRecordingTracker() {
      return app.getRecordingRepository();
    }

    @Override
    public app.ui.LocalBroadcaster getSettingsRepository() {
      return Preconditions.checkNotNullFromComponent(app.getCacheProvider());
    }

    @Override
    public com.lanvonex.core.ChannelSessionCache getSessionRepository() {
      return Preconditions.checkNotNullFromComponent(app.getAppInfo());
    }

    @Override
    public app.vod2.VodApi getSessionManager() {
      return Preconditions.checkNotNullFromComponent(app.getEventTracker());
    }

    @Override
    public com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider dorvaZaProvider() {
      return app.getDorvaZaProvider();
    }

    @Override
    public com.lanvonex.core.player.PlayerControls getPlaybackProvider() {
      return app.getPlayerController();
    }

    @Override
    public com.lanvonex.android.coremodule.AppConfig getPlatformInfo() {
      return app.getBuildConfigProvider();
    }

    @Override
    public session.ZSessionManager getPushManager() {
      return app.getSessionManager();
    }

    @Override
    public com.lanvonex.core.tracking.PendingTracking getTrackingManager() {
      return app.getEventTracking();
    }

    @Override
    public download.DownloadDataSource getAuthProvider() {
      return Preconditions.checkNotNullFromComponent(app.getConfigProvider());
    }

    @Override
    public com.lanvonex.core.service.retrofit.ApiClient getRetrofitFactory() {
      return app.getRetrofitApi();
    }

    @Override
    public com.lanvonex.core.tracking.TrackingDispatcher getTracker() {
      return app.getTrackingCenter();
    }

    @Override
    public connectivity.CacheWarmer getAdTracker() {
      return Preconditions.checkNotNullFromComponent(app.getUserAgentProvider());
    }

    @Override
    public gt12.Gt12AdMarkersEligibility getPlayerBridge() {
      return Preconditions.checkNotNullFromComponent(app.getMediaLoader());
    }

    @Override
    public app.ui.ToastHandler getPreferences() {
      return app.getNavigationProvider();
    }

    @Override
    public com.lanvonex.core.service.retrofit.SessionService getApiClient() {
      return app.getRetrofitLoader();
    }

    @Override
    public com.lanvonex.core.provider.AdIdProvider getProviderRepository() {
      return app.getContentProvider();
    }

    @Override
    public app.replay.WatchReplayApi getStreamingConfig() {
      return Preconditions.checkNotNullFromComponent(app.getDownloadManager());
    }

    @Override
    public app.ui.DateFormatter getFeatureGate() {
      return Preconditions.checkNotNullFromComponent(app.getDownloadCache());
    }

    @Override
    public DialogHelper getPreferenceStore() {
      return dialogHelper();
    }

    @Override
    public app.featureflags.FeatureFlags getMessagingHelper() {
      return Preconditions.checkNotNullFromComponent(app.getProfileProvider());
    }

    @Override
    public com.lanvonex.android.coremodule.util.CompositeLogger getNetworkMonitor() {
      return app.getFileUtil();
    }

    @Override
    public com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter getPlayer() {
      // e2/i2: AppModule.createPlayer's parameter types still differ from the presenter's constructor
      // (BottomSheet/BottomSheetController, PlayerStateProvider/StreamInfoFactory, ...): wire PlayerFactory here
      // once they agree.
      throw new IllegalStateException("the player presenter is not wired into the activity graph yet");
    }

    @Override
    public com.lanvonex.mobile.views.zapping.ZappingPager getPaging() {
      return pagingProvider.get();
    }

    @Override
    public com.lanvonex.mobile.views.zapping.ZappingFacade getZapping() {
      return app.getZappingComponent();
    }

    @Override
    public snackbar.ActivityPresenter getConfigStore() {
      return new snackbar.ActivityPresenter(activityProvider.get(), app.getLicenseProvider());
    }

    @Override
    public void injectDetails(com.lanvonex.mobile.components.detail.DetailsActivity instance) {
      injectBaseActivity(instance);
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectLogger(instance, app.getCoreUtilProvider());
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectViewModel(instance, Preconditions.checkNotNullFromComponent(app.getUserAgentProvider()));
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectHost(instance, new com.lanvonex.mobile.components.detail.DetailsFragmentFactory());
    }

    @Override
    public void injectDialog(app.recording.bottomsheet.RecordingBottomSheetFragment instance) {
      instance.bottomSheetPresenter = new app.bottomsheet.BottomSheetPresenter();
    }

    @Override
    public void injectRecording(recording.RecordingFragment instance) {
      // RecordingFragment has no injected members.
    }

    @Override
    public void injectWidget(widget.Widget instance) {
      // Widget has no injected members.
    }

    @Override
    public com.lanvonex.core.provider.PictureInPictureController getStorage() {
      return com.lanvonex.core.provider.PlayerProviderFactory.newInstance(app.getCoreUtilProvider(), app.getPlayerController(),
          Preconditions.checkNotNullFromComponent(app.getAppPrefs()), app.getLicenseProvider(),
          com.lanvonex.core.provider.IconProviderFactory.newInstance(),
          com.lanvonex.core.provider.IntentFactoryProvider.newInstance(UriBuilderProviderFactory.newInstance()), contextProvider.get());
    }

    @Override
    public okhttp3.Cache getHttpCache() {
      return app.getOkHttpClient().cache();
    }

    @Override
    public com.lanvonex.core.component.consents.ConsentsComponent getConsents() {
      return app.getConsentsComponent();
    }

    @Override
    public com.lanvonex.core.AppSettings getSettings() {
      return Preconditions.checkNotNullFromComponent(app.getAppPrefs());
    }

    @Override
    public com.lanvonex.core.tracking.Tracking getTracking() {
      return com.lanvonex.core.tracking.Tracking.INSTANCE;
    }

    @Override
    public void injectFullCast(com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog instance) {
      // e2: the dialog's other members (image urls, timers, recording and PIN presenters) still to wire.
      instance.androidOsProvider = app.getCoreUtilProvider();
      instance.zappingFacade = app.getZappingComponent();
      instance.setRetrofitService(app.getRetrofitApi());
      instance.snackBarProvider = getConfigStore();
      instance.alertDialogProvider = dialogHelper();
    }

    @Override
    public app.featureflags.FeatureFlags getFlags() {
      return Preconditions.checkNotNullFromComponent(app.getProfileProvider());
    }

    @Override
    public com.lanvonex.in_app_messaging.manager.InAppMessagingManager getInAppMessaging() {
      return inAppMessagingProvider.get();
    }

    @Override
    public com.lanvonex.android.coremodule.util.AndroidOsProvider getDeviceUtils() {
      return app.getCoreUtil();
    }

    @Override
    public analytics.AnalyticsSink getDevSettingsHelper() {
      return app.getDevSettingsHelper();
    }

    @Override
    public com.lanvonex.core.AppSettings getFeatureFlags() {
      return Preconditions.checkNotNullFromComponent(app.getAppPrefs());
    }

    @Override
    public com.lanvonex.core.contentaggregation.ContentAggregation getContentAggregator() {
      return app.getContentAggregation();
    }

    @Override
    public app.cache.CacheManager getCacheManager() {
      return new app.cache.CacheManager();
    }

    @Override
    public com.lanvonex.core.component.external.ExternalComponent getExternalComponent() {
      return app.getExternalComponent();
    }

    @Override
    public com.lanvonex.core.component.language.LanguageManager getLanguageComponent() {
      return Preconditions.checkNotNullFromComponent(app.getLanguageManager());
    }

    @Override
    public tracking.Tracker getZTracker() {
      return app.getSubscriptionTracker();
    }

    @Override
    public com.lanvonex.core.util.SessionCleaner getTimeProvider() {
      return app.getSchedulers();
    }
      // ScreenInjector: the screens' members (FragmentHost.setupInjection hands this component to injectDependencies).

    @Override
    public void injectHub(com.lanvonex.mobile.components.hub.HubFragment instance) {
      // HubFragment is filled by the hub component that provideHubBuilder gives it.
    }

    @Override
    public void injectEvent(app.drawer.EventModel instance) {
      // EventModel has no injected members.
    }

    @Override
    public void injectTrackedView(tracking.TrackedView instance) {
      // TrackedView has no injected members.
    }

    @Override
    public void injectTrackedHandler(tracking.TrackedHandler instance) {
      // TrackedHandler has no injected members.
    }

    @Override
    public void injectChannelList(com.lanvonex.mobile.components.channel.list.ChannelListFragment instance) {
      // ChannelListFragment has no injected members.
    }
//KNOT-PENDING-BEGIN
    @Override public void injectGuide(com.lanvonex.mobile.components.guide.GuideFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectSettings(com.lanvonex.mobile.components.settings.SettingsFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectDetailScreen(search.SearchResultsFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectLogin(com.lanvonex.mobile.components.login.LoginFragment2 i) { throw new UnsupportedOperationException(); }
    @Override public com.lanvonex.mobile.components.hub.HubComponent provideHubBuilder(com.lanvonex.mobile.components.hub.HubBuilder i) { throw new UnsupportedOperationException(); }
    @Override public void injectChannelListItem(com.lanvonex.mobile.components.channel.list.ChannelViewHolder i) { throw new UnsupportedOperationException(); }
    @Override public void injectLoginFragment(LoginFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectDetail(com.lanvonex.mobile.components.detail.DetailFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectMovieDetails(com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectHubContent(com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectChannelGrid(com.lanvonex.mobile.components.channel.list.ChannelGridFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectChannel(com.lanvonex.mobile.components.channel.ChannelFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectGuideCell(com.lanvonex.mobile.components.guide.GuideWebFragment i) { throw new UnsupportedOperationException(); }
    @Override public app.series.SeriesComponent provideSeriesComponent(com.lanvonex.core.component.hub.series.SeriesModel i) { throw new UnsupportedOperationException(); }
    @Override public void injectGuideBar(com.lanvonex.mobile.components.guide.GuideOverlayFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectWidget(app.onboarding.OnboardingWebViewFragment i) { throw new UnsupportedOperationException(); }
    @Override public void injectDrilldown(com.lanvonex.mobile.components.hub.drilldown.HubDrillDownFragment i) { throw new UnsupportedOperationException(); }
//KNOT-PENDING-END
  }
}

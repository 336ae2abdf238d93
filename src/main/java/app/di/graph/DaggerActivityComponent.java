/*
 * Builds the activity-level object graph: Builder takes the application component and an
 * ActivityModule, refuses to build without either, and returns an ActivityComponentImpl. The impl
 * creates its activity-scoped providers once, in field initialisers and the constructor, and wraps
 * them in DoubleCheck so the first get() creates the object and later calls return it. Getters
 * either forward to the application component on every call, return a scoped object, or assemble a
 * fresh graph such as a presenter or dialog helper. Inject methods push these objects into
 * activities, fragments and views, and private helpers share the graphs several screens need.
 */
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

import app.drawer.BaseToolbarInjector;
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
  /**
   * Not instantiable; builder() is the only way in.
   */
  private DaggerActivityComponent() {
  }

  /**
   * Each call returns a new, empty Builder, so two callers never share setter state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds the application component until build(); it stays null until appComponent(...) is
     * called.
     */
    private AppComponent appComponent;

    /**
     * Holds the ActivityModule until build(); build() rejects the builder if this was never set.
     */
    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException right here on a null argument, so a null fails at
     * the setter rather than later inside the graph.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Same null rule as appComponent: a null module fails at this call.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Both requirements are checked before anything is created; a missing one throws
     * IllegalStateException naming the absent type. Every build() yields a new component with its
     * own scoped instances, so calling it twice on one builder gives two components that share
     * only the application component.
     */
    public app.di.graph.AppComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      return new ActivityComponentImpl(appComponent, activityModule);
    }
  }

  /**
   * Two types named AppComponent meet here: the fully qualified app.di.graph.AppComponent is the
   * interface this class implements, while the imported com.lanvonex.core one is the
   * application-wide dependency held in the app field.
   */
  private static final class ActivityComponentImpl implements app.di.graph.AppComponent {
    /**
     * The application component; every forwarding getter asks it again on each call, so whether
     * those objects are shared is decided there, not here.
     */
    private final AppComponent app;

    private final ActivityModule activityModule;

    /**
     * Created by the field initialiser for each component, which runs before the constructor body,
     * so the module exists when the constructor passes it to AlertDialogBuilderFactory.
     */
    private final AppModule appModule = new AppModule();

    /**
     * Also initialised before the constructor body; it feeds the alert-dialog builder factory, the
     * dialog state, and the bottom-sheet factory.
     */
    private final UiModule uiModule = new UiModule();

    /**
     * Every provider that needs a Context receives this provider itself, so they all resolve to
     * the one activity context it caches.
     */
    private final Provider<Context> contextProvider;

    private final Provider<Activity> activityProvider;

    /**
     * Scoped like the others; injectPlayerView uses the FragmentManager its caller passes in
     * rather than this one.
     */
    private final Provider<FragmentManager> fragmentManagerProvider;

    private final Provider<LayoutInflater> layoutInflaterProvider;

    private final Provider<PackageManager> packageManagerProvider;

    /**
     * One PIN event flow per activity component: every getPinFlow() call and the movie-details
     * presenter see the same flow.
     */
    private final Provider<MutableSharedFlow<PinEvent>> pinFlowProvider;

    /**
     * One ad view per activity; the loaders from adLoaderProvider reach it through getAccounts, so
     * every loader built here works on this same view.
     */
    private final Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider;

    /**
     * Unscoped, so each get() gives a new AlertDialog.Builder; DialogHelper instances hold this
     * provider and ask it once per dialog.
     */
    private final Provider<AlertDialog.Builder> alertDialogBuilderProvider;

    /**
     * Scoped at field initialisation: the ZappingPager is created on the first getPaging() and
     * reused for the component's lifetime.
     */
    private final Provider<com.lanvonex.mobile.views.zapping.ZappingPager> pagingProvider =
        DoubleCheck.provider(com.lanvonex.mobile.views.zapping.ZappingPager::new);

    /**
     * Scoped; the whole in-app messaging graph behind it is built on first use, see the
     * constructor.
     */
    private final Provider<com.lanvonex.in_app_messaging.manager.InAppMessagingManager> inAppMessagingProvider;

    // Activity-scoped, like the PinEvent flow: the movie and series details emit PIN failures that DetailsActivity's PIN entry collects.
    private final Provider<MutableSharedFlow<com.lanvonex.pin.data.PinException>> pinExceptionFlowProvider = DoubleCheck.provider(
        () -> kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST));

    // Activity-scoped: the channel list and the guide share the picked channel.
    private final Provider<channellist.ChannelListState> channelListStateProvider = DoubleCheck.provider(channellist.ChannelListState::new);

    /**
     * Field initialisers have already created appModule, uiModule and the three field-initialised
     * providers. contextProvider must be assigned before the layout inflater, package manager, ad
     * view and in-app messaging providers, since each receives it.
     */
    private ActivityComponentImpl(AppComponent app, ActivityModule activityModule) {
      this.app = app;
      this.activityModule = activityModule;
      // DoubleCheck makes every later get() return the first Context the module produced.
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(activityModule));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
      this.fragmentManagerProvider = DoubleCheck.provider(FragmentManagerFactory.create(activityModule));
      // The factory receives the provider, not a Context, so the inflater is created lazily on
      // first use from the same cached context.
      this.layoutInflaterProvider = DoubleCheck.provider(LayoutInflaterFactory.create(activityModule, contextProvider));
      // Built with the constructor instead of a create() call; the result is wrapped the same way,
      // so the package manager is also resolved once.
      this.packageManagerProvider = DoubleCheck.provider(new PackageManagerFactory(activityModule, contextProvider));
      this.pinFlowProvider = DoubleCheck.provider(PinStateFlowFactory.create(activityModule));
      // The ad view is inflated on the first getAccounts(), on the same activity context.
      this.adViewProvider = DoubleCheck.provider(InflaterServiceFactory.create(activityModule, contextProvider));
      // Unscoped: a new builder for every dialog.
      this.alertDialogBuilderProvider = AlertDialogBuilderFactory.create(uiModule, contextProvider);
      // The lambda inside DoubleCheck defers the whole graph, meaning the store, messaging data,
      // subscription tracker and a bridge tracker repository on the app's OkHttp client with IO
      // dispatching, until the first getInAppMessaging(); contextProvider.get() runs then too.
      // checkNotNullFromComponent throws if the app component returns null app prefs.
      this.inAppMessagingProvider = DoubleCheck.provider(() -> InAppMessagingManagerFactory.provideInAppMessagingManager(
          activityModule, contextProvider.get(),
          InAppMessagingStoreFactory.provideInAppMessagingStore(activityModule, app.getVariant()), app.getSubscriptionTracker(),
          InAppMessagingDataFactory.provideInAppMessagingData(activityModule, app.getDevSettingsHelper()),
          new com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepositoryImpl(app.getOkHttpClient(),
              new com.lanvonex.core.provider.ZapiUrlProvider(app.getVariant(), Preconditions.checkNotNullFromComponent(app.getAppPrefs())),
              com.lanvonex.android.coremodule.DispatcherProvider.INSTANCE.getIo())));
    }

    /**
     * A new DialogHelper on every call, but all of them share the unscoped
     * alertDialogBuilderProvider, so each dialog still starts from a fresh builder on the activity
     * context.
     */
    private DialogHelper dialogHelper() {
      return new DialogHelper(alertDialogBuilderProvider, app.getLicenseProvider(), app.getSubscriptionTracker());
    }

    /**
     * Shared by injectMobile, injectOnboarding and injectDetails, which call it first so
     * BaseActivity's members are set before subclass members.
     */
    private void injectBaseActivity(BaseActivity instance) {
      BaseActivityInjector.injectTracker(instance, app.getTrackingCenter());
      BaseActivityInjector.injectApiClient(instance, app.getRetrofitApi());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelper());
      // checkNotNullFromComponent throws NullPointerException if the app component hands back
      // null; the same cache provider object is injected as both the local broadcast registrar and
      // the receiver registrar.
      BaseActivityInjector.injectLocalBroadcastRegistrar(instance, Preconditions.checkNotNullFromComponent(app.getCacheProvider()));
      BaseActivityInjector.injectReceiverRegistrar(instance, Preconditions.checkNotNullFromComponent(app.getCacheProvider()));
    }

    @Override
    public void injectMobile(MobileActivity instance) {
      // The base activity's members go first; the MobileActivity-specific ones follow.
      injectBaseActivity(instance);
      MobileActivityMembersInjector.injectSessionManager(instance, app.getSessionManager());
      // A new HubPageProvider per injection, built from the session manager and string resources
      // of the application component.
      MobileActivityMembersInjector.injectHubPageProvider(instance, new HubPageProvider(app.getSessionManager(), app.getLicenseProvider()));
      // The consent presenter gets its own new ConsentRepository over the status service and
      // session manager; nothing else here shares that repository.
      MobileActivityMembersInjector.injectConsentDialogPresenter(instance, new com.lanvonex.mobile.components.consents.ConsentDialogPresenter(
          new com.lanvonex.core.component.consents.ConsentRepository(app.getStatusService(), app.getSessionManager()),
          app.getSessionManager(), app.getLicenseProvider()));
    }

    @Override
    public void injectOnboarding(OnboardingActivity instance) {
      injectBaseActivity(instance);
      // The presenter comes from its generated factory with a new LoginFragment.Factory; the user
      // agent provider is null-checked first.
      OnboardingActivityMembersInjector.injectPresenter(instance, LoginPresenterFactory.newInstance(
          Preconditions.checkNotNullFromComponent(app.getUserAgentProvider()), app.getSessionManager(),
          app.getRetrofitLoader(), app.getVariant(), new LoginFragment.Factory(), app.getCoreUtilProvider()));
      // DoubleCheck.lazy defers getSsoManager until the activity first calls get() on the Lazy,
      // then keeps that instance for later calls on it.
      OnboardingActivityMembersInjector.injectSsoProvider(instance, DoubleCheck.lazy(app::getSsoManager));
    }

    @Override
    public void injectDataSource(NavigationDrawerFragment instance) {
      // One LogoUrlBuilder and one UriBuilderProvider per injection, each handed to two members so
      // those members share them.
      LogoUrlBuilder logoUrlBuilder = new LogoUrlBuilder(app.getSessionManager());
      UriBuilderProvider uriBuilderProvider = UriBuilderProviderFactory.newInstance();
      NavigationDrawerInjector.setAppComponent(instance, Preconditions.checkNotNullFromComponent(app.getAppPrefs()));
      NavigationDrawerInjector.setAnalytics(instance, Preconditions.checkNotNullFromComponent(app.getProfileProvider()));
      NavigationDrawerInjector.setSettings(instance, logoUrlBuilder);
      // The drawer's data source is assembled by DataSourceFactory from this component's AppModule
      // and the shared logo and URI builders.
      NavigationDrawerInjector.setPresenter(instance, DataSourceFactory.provideDataSource(appModule, logoUrlBuilder, uriBuilderProvider, app.getVariant()));
      NavigationDrawerInjector.setRecordingManager(instance, app.getRecordingComponent());
      NavigationDrawerInjector.setChannelProvider(instance, uriBuilderProvider);
      NavigationDrawerInjector.setFeatures(instance, app.getVariant());
      NavigationDrawerInjector.setSessionManager(instance, app.getSessionManager());
    }

    @Override
    public Activity getActivity() {
      // Returns the activity-scoped instance; RecordingDeleteDialog and ActivityPresenter are
      // built from it.
      return activityProvider.get();
    }

    @Override
    public MutableSharedFlow<PinEvent> getPinFlow() {
      // The scoped PIN event flow, the same one vodMovieDetailPresenter passes on.
      return pinFlowProvider.get();
    }

    @Override
    public MutableSharedFlow<com.lanvonex.pin.data.PinException> getPinExceptions() {
      // The scoped PIN failure flow; it is created with a replay of one and DROP_OLDEST, so
      // emitting never suspends and a new collector still receives the latest failure.
      return pinExceptionFlowProvider.get();
    }

    @Override
    public com.google.android.gms.ads.admanager.AdManagerAdView getAccounts() {
      // Hands out the scoped ad view; adLoaderProvider passes this method as its supplier.
      return adViewProvider.get();
    }

    @Override
    public app.recording.bottomsheet.RecordingBottomSheetFragment.DialogState getPurchaseState() {
      // Asks UiModule on each call, so the result is not cached by this component.
      return DialogStateFactory.provideDialogState(uiModule);
    }

    @Override
    public channellist.ChannelListRepository getOptions() {
      // From here most getters only forward to the application component on each call; sharing and
      // lifetime of what they return are settled there.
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
      // The null check turns a null from the app component into an immediate NullPointerException.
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
      // Null-checked like the other nullable app-component provisions.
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
      // The activity context from ActivityModule, not the Application that getApplication()
      // returns.
      return contextProvider.get();
    }

    @Override
    public Resources getResources() {
      // Resources come from the application component, whereas dalnoVikPresenter reads them
      // through getContext().getResources().
      return app.getResources();
    }

    @Override
    public LayoutInflater getInflater() {
      // Scoped inflater created from the activity context on first call.
      return layoutInflaterProvider.get();
    }

    @Override
    public PackageManager getPackageManager() {
      // Scoped package manager built from the cached context.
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
      // Null-checked; the hub, series and live-progress presenters get their date formatter from
      // here.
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
      // Null-checked; the live recording icon presenters and the recording teaser mapper take it
      // from here.
      return Preconditions.checkNotNullFromComponent(app.getRecordingScheduler());
    }

    @Override
    public com.lanvonex.core.component.recording.RecordedSeriesRepository getRecordingTracker() {
      return app.getRecordingRepository();
    }

    @Override
    public app.ui.LocalBroadcaster getSettingsRepository() {
      // Null-checked; the hub and series screens use it as their local broadcast manager provider.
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
      // The same object injectPlayer and injectPlayerView use as their watch manager.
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

    /**
     * Returns a new DialogHelper on every call, like dialogHelper().
     */
    @Override
    public DialogHelper getPreferenceStore() {
      return dialogHelper();
    }

    @Override
    public app.featureflags.FeatureFlags getMessagingHelper() {
      // Returns the same null-checked profile provider as getFlags().
      return Preconditions.checkNotNullFromComponent(app.getProfileProvider());
    }

    @Override
    public com.lanvonex.android.coremodule.util.CompositeLogger getNetworkMonitor() {
      return app.getFileUtil();
    }

    @Override
    public com.lanvonex.mobile.views.zapping.ZappingPager getPaging() {
      // The component's single ZappingPager.
      return pagingProvider.get();
    }

    @Override
    public com.lanvonex.mobile.views.zapping.ZappingFacade getZapping() {
      return app.getZappingComponent();
    }

    /**
     * A new ActivityPresenter on every call, always on this component's activity, so each injected
     * screen gets its own presenter bound to the same Activity.
     */
    @Override
    public snackbar.ActivityPresenter getConfigStore() {
      return new snackbar.ActivityPresenter(activityProvider.get(), app.getLicenseProvider());
    }


    @Override
    public void injectDialog(app.recording.bottomsheet.RecordingBottomSheetFragment instance) {
      // Each injection gets a fresh BottomSheetPresenter; nothing in this component keeps it.
      instance.setBottomSheetPresenter(new app.bottomsheet.BottomSheetPresenter());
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
      // A new picture-in-picture controller per call; injectPlayerView and getPlayer each call
      // this, so the view's controller and the one inside the video controller presenter's mapper
      // are separate objects.
      return com.lanvonex.core.provider.PlayerProviderFactory.newInstance(app.getCoreUtilProvider(), app.getPlayerController(),
          Preconditions.checkNotNullFromComponent(app.getAppPrefs()), app.getLicenseProvider(),
          com.lanvonex.core.provider.IconProviderFactory.newInstance(),
          com.lanvonex.core.provider.IntentFactoryProvider.newInstance(UriBuilderProviderFactory.newInstance()), contextProvider.get());
    }

    @Override
    public okhttp3.Cache getHttpCache() {
      // OkHttpClient.cache() returns null when the client was built without a cache, so callers
      // get null in that case.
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
      // The Kotlin object singleton, the same instance for every caller.
      return com.lanvonex.core.tracking.Tracking.INSTANCE;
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
      // The same null-checked app prefs as getSettings().
      return Preconditions.checkNotNullFromComponent(app.getAppPrefs());
    }

    @Override
    public com.lanvonex.core.contentaggregation.ContentAggregation getContentAggregator() {
      return app.getContentAggregation();
    }

    @Override
    public app.cache.CacheManager getCacheManager() {
      // A new CacheManager on every call; nothing here keeps one.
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

    // ---- g-helpers ----
    private com.lanvonex.core.service.ZapiService.Api zapiApi() {
      // Retrofit.create builds a new service proxy each call; all of them go through the
      // application's Retrofit instance.
      return app.getRetrofit().create(com.lanvonex.core.service.ZapiService.Api.class);
    }

    private com.lanvonex.android.coremodule.WorkManagerProvider workManager() {
      // A new wrapper per call, built on the Application rather than the activity; every update
      // scheduler here gets its own wrapper.
      return new com.lanvonex.android.coremodule.WorkManagerProvider(app.getApplication());
    }

    /** A new banner loader on each get(), as ProviderTeaserFactory builds it, on this activity's ad views. */
    private Provider<com.lanvonex.core.provider.AdManagerAdLoader> adLoaderProvider() {
      // Each call returns a new Provider, and each get() on it builds a new loader; getAccounts is
      // passed as a supplier so the loader reaches the scoped ad view lazily, while PixelConverter
      // reads contextProvider at the moment get() runs.
      return () -> com.lanvonex.core.provider.ProviderTeaserFactory.newInstance(this::getAccounts, app.getResources(),
          new com.lanvonex.android.coremodule.util.PixelConverter(contextProvider.get()), app.getTrackingCenter(),
          new com.lanvonex.core.provider.AdInfoFactory());
    }

    /** The favourites the channel list saves: to the backend, then the favourites update brings them into the local channel table. */
    private com.lanvonex.core.service.ZapiService.FavoritesSaver favoritesSaver() {
      // The API proxy and the scheduler are created once per saver and captured by the returned
      // lambda, so repeated saves reuse them.
      com.lanvonex.core.service.ZapiService.Api api = zapiApi();
      com.lanvonex.core.component.channel.ChannelsUpdateScheduler scheduler = new com.lanvonex.core.component.channel.ChannelsUpdateScheduler(workManager());
      // Ids are comma-joined, e.g. ["5","12"] becomes "5,12" and an empty list becomes an empty
      // string; the request runs on the IO scheduler, and only a success schedules the favourites
      // update, while the empty error consumer keeps a failure from reaching RxJava's global error
      // handler.
      return ids -> api.saveFavorites(String.join(",", ids))
          .subscribeOn(scheduling.AppSchedulers.io())
          .subscribe(ok -> scheduler.scheduleFavoritesUpdate(), error -> { });
    }

    /**
     * A ServiceModule is built over the given fragment for each presenter; the scoped
     * ChannelListState is the same object the guide presenter and player use.
     */
    private com.lanvonex.mobile.components.channel.list.ChannelListPresenter channelListPresenter(androidx.fragment.app.Fragment fragment) {
      return di.modules.ChannelListPresenterProvider.provide(new di.modules.ServiceModule(fragment), app.getMediaComponent(),
          Preconditions.checkNotNullFromComponent(app.getUserAgentProvider()), app.getEpgCache(), channelListStateProvider.get(),
          app.getDataComponent());
    }

    /**
     * Shared by the list and grid fragments; the instance is passed where a Fragment is expected,
     * so each page gets a presenter over its own ServiceModule.
     */
    private void injectChannelListPage(com.lanvonex.mobile.components.channel.list.ForgotPasswordStepView instance) {
      com.lanvonex.mobile.components.channel.list.ChannelListPageInjector.injectPresenter(instance, channelListPresenter(instance));
      // The holder factory receives this component itself.
      com.lanvonex.mobile.components.channel.list.ChannelListPageInjector.injectHolderFactory(instance, new viewholder.ChannelViewHolderFactory(this));
      com.lanvonex.mobile.components.channel.list.ChannelListPageInjector.injectFavoritesSaver(instance, favoritesSaver());
      com.lanvonex.mobile.components.channel.list.ChannelListPageInjector.injectResourceStrings(instance, app.getLicenseProvider());
    }

    /**
     * A new guide presenter on each call, with the context read once here for its pixel converter
     * and colour helper; it shares the scoped ChannelListState with the channel list, and the
     * media component is passed in two positions.
     */
    private com.lanvonex.mobile.components.guide.GuidePresenter guidePresenter() {
      Context context = contextProvider.get();
      return com.lanvonex.mobile.components.guide.GuidePresenterFactory.newInstance(app.getSessionManager(), app.getResources(),
          app.getRetrofitLoader(), app.getMediaComponent(), new com.lanvonex.android.coremodule.util.PixelConverter(context),
          new com.lanvonex.core.provider.ChannelCursorMapper(new json.GsonFactory(), new channel.ChannelData.ChannelDataFactory()),
          new com.lanvonex.core.provider.UriBuilderProvider(), channelListStateProvider.get(), app.getMediaComponent(),
          new com.lanvonex.core.provider.ColorHelper(context, app.getLicenseProvider()),
          new com.lanvonex.mobile.components.guide.StaleGuideTracker(new app.ui.TimeProvider()),
          Preconditions.checkNotNullFromComponent(app.getRecordingScheduler()), Preconditions.checkNotNullFromComponent(app.getDownloadCache()),
          app.getLocalRecordingData(), app.getEpgCache(), app.getVariant(), new json.GsonFactory(), app.getContentAggregation(),
          Preconditions.checkNotNullFromComponent(app.getProfileProvider()));
    }

    // ---- injectChannel ----
    @Override
    public void injectChannel(com.lanvonex.mobile.components.channel.ChannelFragment instance) {
      // Each injection gets its own Retrofit proxy from zapiApi().
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setZapiService(instance, zapiApi());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setAppSettings(instance, Preconditions.checkNotNullFromComponent(app.getAppPrefs()));
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setSessionManager(instance, app.getSessionManager());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setDateFormatter(instance, Preconditions.checkNotNullFromComponent(app.getDownloadCache()));
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setCacheWarmer(instance, Preconditions.checkNotNullFromComponent(app.getUserAgentProvider()));
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setEpgRepository(instance, app.getEpgCache());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setAdLoaderProvider(instance, adLoaderProvider());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setResourceStrings(instance, app.getLicenseProvider());
      // Both update schedulers get separate WorkManagerProvider wrappers built on the Application.
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setChannelsUpdateScheduler(instance, com.lanvonex.core.component.channel.ChannelSourceFactory.newInstance(workManager()));
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setEpgUpdater(instance, new com.lanvonex.core.epg.EpgUpdateScheduler(workManager()));
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setActivityPresenter(instance, getConfigStore());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setTracker(instance, app.getSubscriptionTracker());
      com.lanvonex.mobile.components.channel.ChannelFragmentMembersInjector.setForgotPasswordStepView(instance, new com.lanvonex.mobile.components.channel.ForgotPasswordStepView(app.getStatusService()));
    }

    // ---- injectChannelList ----
    @Override
    public void injectChannelList(com.lanvonex.mobile.components.channel.list.ChannelListFragment instance) {
      // Same members as the grid; both go through injectChannelListPage.
      injectChannelListPage(instance);
    }

    // ---- injectChannelGrid ----
    @Override
    public void injectChannelGrid(com.lanvonex.mobile.components.channel.list.ChannelGridFragment instance) {
      // Same members as the list.
      injectChannelListPage(instance);
    }

    // ---- injectChannelListItem ----
    @Override
    public void injectChannelListItem(com.lanvonex.mobile.components.channel.list.ChannelViewHolder instance) {
      // Each list item gets its own DialogHelper and presenter; the presenter's recording module
      // wraps the app's recording component.
      com.lanvonex.mobile.components.channel.list.ChannelViewHolderInjector.injectDialogHelper(instance, dialogHelper());
      com.lanvonex.mobile.components.channel.list.ChannelViewHolderInjector.injectPresenter(instance,
          com.lanvonex.mobile.components.channel.list.ChannelPresenterFactory.create(app.getSessionManager(), app.getLicenseProvider(),
              new recording.AppModule(app.getRecordingComponent()), app.getAppUtils(),
              new com.lanvonex.core.component.channel.ChannelLogoUrlBuilder(app.getSessionManager(), app.getChannelsRepository()),
              app.getDataComponent()));
      // Bound to the scoped Activity, so the delete dialog opens on this activity.
      com.lanvonex.mobile.components.channel.list.ChannelViewHolderInjector.injectRecordingHelper(instance,
          new com.lanvonex.core.provider.RecordingDeleteDialog(activityProvider.get(), app.getLicenseProvider(), app.getRetrofitLoader(), app.getNavigationProvider()));
      com.lanvonex.mobile.components.channel.list.ChannelViewHolderInjector.injectSnackbarHelper(instance, getConfigStore());
    }

    // ---- injectGuide ----
    @Override
    public void injectGuide(com.lanvonex.mobile.components.guide.GuideFragment instance) {
      // The guide's state source is a fresh ad-loader provider, so its loaders use the component's
      // single ad view.
      com.lanvonex.mobile.components.guide.GuidePresenterInjector.injectStateSource(instance, adLoaderProvider());
      com.lanvonex.mobile.components.guide.GuidePresenterInjector.injectRepository(instance, app.getNetworkComponent());
    }

    // ---- injectGuideCell ----
    @Override
    public void injectGuideCell(com.lanvonex.mobile.components.guide.GuideWebFragment instance) {
      com.lanvonex.mobile.components.guide.GuideFragmentInjector.injectLogger(instance, app.getCoreUtilProvider());
      // A fresh guide presenter per fragment, all sharing the scoped ChannelListState.
      com.lanvonex.mobile.components.guide.GuideFragmentInjector.injectPresenter(instance, guidePresenter());
    }

    // ---- injectGuideBar ----
    @Override
    public void injectGuideBar(com.lanvonex.mobile.components.guide.GuideOverlayFragment instance) {
      com.lanvonex.mobile.components.guide.GuideFragmentInjector.injectLogger(instance, app.getCoreUtilProvider());
      // Same wiring as the guide cell: own presenter, shared channel state.
      com.lanvonex.mobile.components.guide.GuideFragmentInjector.injectPresenter(instance, guidePresenter());
    }

    // ---- g-recordEpisodeUseCase ----
    private recordepisode.RecordEpisodeUseCase recordEpisodeUseCase() {
      // The local recording store is read once and shared by the schedule use case and its
      // colliding-recordings check; the cloud path gets a new RecordingRepository from
      // recordingRepository(), separate from any the caller holds.
      com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository local = getLocalRecordingStore();
      return new recordepisode.RecordEpisodeUseCase(app.getSessionManager(),
          new com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase(recordingRepository(), getAdTracker2()),
          new com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase(
              new com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase(local,
                  new com.lanvonex.core.lpvr.localrecording.RecordingScheduleErrorHandler(getAdTracker2(),
                      new com.lanvonex.lpvr.utils.RecordingErrorMapper(Preconditions.checkNotNullFromComponent(app.getPlaybackStore())),
                      new com.lanvonex.core.epg.GetProgramInfoUseCase(getEpgComponent()),
                      new com.lanvonex.core.lpvr.localrecording.usecase.GetCollidingRecordingsUseCase(local)))));
    }

    // ---- h-login-settings ----
    private com.lanvonex.core.component.login.LoginPresenter coreLoginPresenter() {
      // A new core login presenter per call; SsoManager is wrapped in DoubleCheck.lazy so it is
      // fetched on first use only.
      return new com.lanvonex.core.component.login.LoginPresenter(app.getSchedulers(), app.getLicenseProvider(),
          app.getSessionManager(), app.getRetrofitLoader(), app.getUserAgentProvider(), app.getVariant(), app.getTimeUtil(),
          new com.lanvonex.core.provider.HtmlFormatter(), app.getFileUtil(), DoubleCheck.lazy(app::getSsoManager),
          app.getSubscriptionTracker(), app.getAnalyticsComponent());
    }


    @Override
    public void injectLoginFragment(com.lanvonex.mobile.components.login.LoginFragment instance) {
      // One strings object and one DialogHelper are shared by the login step view and the mobile
      // login presenter; only the step view holds the core login presenter.
      app.ui.ResourceStrings strings = app.getLicenseProvider();
      DialogHelper dialogHelper = dialogHelper();
      com.lanvonex.core.component.login.LoginView loginStep = new com.lanvonex.core.component.login.LoginView(
          coreLoginPresenter(), strings, getConfigStore(), dialogHelper, app.getTcfManager());
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectLoginPresenter(instance,
          new com.lanvonex.mobile.components.login.LoginPresenter(strings, loginStep,
              new com.lanvonex.core.component.login.ProgressLoginView(strings),
              new com.lanvonex.core.component.login.ForgotPasswordStepView(app.getRetrofitLoader(), strings),
              dialogHelper, app.getVariant()));
      // The same URI builder goes both into the intent factory and straight into LoginPresenter2.
      UriBuilderProvider uriBuilderProvider = new UriBuilderProvider();
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectLoginPresenter2(instance,
          new com.lanvonex.mobile.components.login.LoginPresenter2(strings,
              com.lanvonex.core.provider.IntentFactoryProvider.newInstance(uriBuilderProvider), uriBuilderProvider, app.getVariant()));
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectStrings(instance, strings);
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectTcfManager(instance, app.getTcfManager());
      // Each scheduler receives its own WorkManagerProvider.
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectChannelsUpdateScheduler(instance,
          com.lanvonex.core.component.channel.ChannelSourceFactory.newInstance(workManager()));
      com.lanvonex.mobile.components.login.LoginMembersInjector.injectEpgUpdateScheduler(instance,
          new com.lanvonex.core.epg.EpgUpdateScheduler(workManager()));
    }

    @Override
    public void injectSettings(com.lanvonex.mobile.components.settings.SettingsFragment instance) {
      // The settings screen gets its members through plain setters; its presenter builds its own
      // ConsentRepository, separate from the one in injectMobile.
      BaseToolbarInjector.setFeatures(instance, app.getVariant());
      instance.setAppPrefs(Preconditions.checkNotNullFromComponent(app.getAppPrefs()));
      instance.setAppStorage(app.getSessionManager());
      instance.setApiService(app.getRetrofitLoader());
      instance.setTrackingHelper(app.getTrackingCenter());
      instance.setSettingsPresenter(new com.lanvonex.mobile.components.settings.SettingsPresenter(
          Preconditions.checkNotNullFromComponent(app.getAppPrefs()), app.getRetrofitLoader(), app.getSessionManager(),
          new com.lanvonex.core.component.consents.ConsentRepository(app.getStatusService(), app.getSessionManager()),
          app.getStreamingComponent(), app.getLaunchAction()));
      instance.setVariant(app.getVariant());
      instance.setStringProvider(app.getLicenseProvider());
      instance.setAlertDialogProvider(dialogHelper());
      instance.setExoplayerVersionProvider(com.lanvonex.core.provider.VersionProviderFactory.newInstance(app.getVariant()));
      // The Braze provider is built on the Application, not the activity.
      instance.setBrazeProvider(new com.lanvonex.core.tracking.BrazeProvider(app.getApplication()));
      instance.setToastProvider(app.getNavigationProvider());
      instance.setGsonHelper(new json.GsonFactory());
      instance.setTcfManager(app.getTcfManager());
      instance.setTcfEnabled(app.getStreamingComponent());
      // A new ActivityPresenter bound to this activity.
      instance.setSnackBarProvider(getConfigStore());
    }

    /**
     * One ServiceModule over the fragment feeds the IAB store, notifier and executor providers.
     * The presenter's DeepLinkResolver reads scheme and host through the same ResourceStrings, so
     * its links are null until both strings are non-empty.
     */
    private app.onboarding.OnboardingPresenterImpl onboardingPresenter(androidx.fragment.app.Fragment fragment) {
      di.modules.ServiceModule serviceModule = new di.modules.ServiceModule(fragment);
      return new app.onboarding.OnboardingPresenterImpl(app.getLicenseProvider(), app.getVariant(), app.getSessionManager(),
          new UriBuilderProvider(), new app.deeplink.DeepLinkResolver(app.getLicenseProvider()), app.getChannelProvider(),
          app.getRetrofitLoader(), app.getTrackingCenter(),
          com.lanvonex.core.component.channel.ChannelSourceFactory.newInstance(workManager()),
          new com.lanvonex.core.epg.EpgUpdateScheduler(workManager()),
          di.modules.IabExecutorProvider.provide(serviceModule, app.getApplication(),
              di.modules.IabStoreProvider.provide(serviceModule, app.getVariant()),
              di.modules.IabNotifierProvider.provide(serviceModule, app.getCoreUtilProvider(), app.getRetrofitLoader())),
          app.getSubscriptionTracker(), app.getSchedulers());
    }

    @Override
    public void injectWidget(app.onboarding.OnboardingWebViewFragment instance) {
      // An overload of injectWidget: Java picks it by the argument's static type, so an
      // OnboardingWebViewFragment lands here and a widget.Widget in the empty overload.
      instance.setPresenter(onboardingPresenter(instance));
      instance.setSessionHelper(dialogHelper());
      instance.setCookieStoreProvider(app.getChannelProvider());
      instance.setSettingsHelper(getConfigStore());
      // A new core login presenter, not shared with any other screen.
      instance.setAccountPresenter(coreLoginPresenter());
      instance.setSsoManager(DoubleCheck.lazy(app::getSsoManager));
    }

    @Override
    public void injectLogin(com.lanvonex.mobile.components.login.LoginFragment2 instance) {
      // Builds its own onboarding presenter over this fragment's ServiceModule, so the web-view
      // fragment and this login screen never share one.
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectPresenter(instance, onboardingPresenter(instance));
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectAccountPresenter(instance, coreLoginPresenter());
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectSnackBarProvider(instance, getConfigStore());
      // Colours are resolved against the activity context and the app's string resources.
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectColorProvider(instance,
          new com.lanvonex.core.provider.ColorHelper(getContext(), app.getLicenseProvider()));
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectAlertDialogProvider(instance, dialogHelper());
      com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.injectConsentManager(instance, app.getTcfManager());
    }

    // ---- f2-details ----
    @Override
    public void injectDetails(com.lanvonex.mobile.components.detail.DetailsActivity instance) {
      // BaseActivity's members are set first, then the details-specific ones.
      injectBaseActivity(instance);
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectLogger(instance, getCoreUtil());
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectViewModel(instance, getAdTracker());
      com.lanvonex.mobile.components.detail.DetailsActivityInjector.injectHost(instance, new com.lanvonex.mobile.components.detail.DetailsFragmentFactory());
    }

    @Override
    public void injectDetail(com.lanvonex.mobile.components.detail.DetailFragment instance) {
      // The helper set under injectDetailsDataSource is a new DialogHelper.
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectDetailsDataSource(instance, dialogHelper());
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectProvider(instance, new com.lanvonex.core.provider.RecordingDeleteDialog(
          getActivity(), getChannels(), getApiClient(), getPreferences()));
      // on main (tested): ProgramDetailPresenterFactory builds the presenter and its recording presenter from the app component
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectPresenter(instance,
          com.lanvonex.mobile.components.detail.ProgramDetailPresenterFactory.create(app, dialogHelper(), getPackageManager()));
      // Navigator is a new ActivityPresenter on this activity.
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectNavigator(instance, getConfigStore());
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectHelper(instance, getChannels());
      com.lanvonex.mobile.components.detail.DetailFieldInjector.injectConfig(instance, getVariant());
    }


    @Override
    public void injectMovieDetails(com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsFragment instance) {
      // Each movie-details fragment gets a fresh presenter, but all use the component's two PIN
      // flows.
      com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsMembersInjector.injectPresenter(instance, vodMovieDetailPresenter());
      com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsMembersInjector.injectActivityPresenter(instance, getConfigStore());
      com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsMembersInjector.injectStrings(instance, getChannels());
      com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsMembersInjector.injectAlertDialogProvider(instance, dialogHelper());
    }

    /**
     * Passes the application component itself plus the scoped PIN event flow and the failure flow;
     * the failure flow replays one item and drops the oldest, so with two quick failures a late
     * collector sees only the second.
     */
    private com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter vodMovieDetailPresenter() {
      // on main (tested): builds it from the application component and the activity's PIN flows
      return com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenterFactory.create(app, getPinFlow(), pinExceptionFlowProvider.get());
    }

    @Override
    public void injectDrilldown(com.lanvonex.mobile.components.hub.drilldown.HubDrillDownFragment instance) {
      // on main (tested): HubDrilldownPresenterFactory builds the presenter from the app component
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectDrillDownPresenter(instance,
          com.lanvonex.mobile.components.hub.drilldown.HubDrilldownPresenterFactory.create(app));
      // A new teaser tracking factory per fragment.
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectTrackingLabelFactory(instance, new com.lanvonex.core.tracking.TeaserTrackingFactory());
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectTrackingHelper(instance, getTracker());
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectAlertDialogProvider(instance, dialogHelper());
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectSnackBarProvider(instance, getConfigStore());
      // A new PackageManagerWrapper over the activity context per injection.
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectPackageManagerWrapper(instance, new packagemanager.PackageManagerWrapper(getContext()));
      com.lanvonex.mobile.components.hub.drilldown.DrilldownMembersInjector.injectVariant(instance, getVariant());
    }

    private app.provider.ItemsProvider imdbMetadata() {
      // A new Retrofit proxy for the IMDb datasource and a new repository on each call.
      return new com.lanvonex.core.imdb_metadata.data.repo_impl.ImdbMetadataRepositoryImpl(getRetrofit().create(datasource.ImdbMetadataDatasource.class));
    }

    // ---- f3-search-series ----
    @Override
    public void injectDetailScreen(search.SearchResultsFragment instance) {
      // All members are filled by SearchResultsMembersInjector from the application component, a
      // new DialogHelper and the scoped package manager.
      search.SearchResultsMembersInjector.injectMembers(instance, app, dialogHelper(), getPackageManager());
    }

    // ---- s1-series ----
    // The series page's graph: its presenter is scoped to the page's SeriesPage, its season pages get their own presenters.
    @Override
    public app.series.SeriesComponent provideSeriesComponent(com.lanvonex.core.component.hub.series.SeriesModel seriesModel) {
      // The page is read once here and captured by the returned component, so every inject on it,
      // series or season, works on this same SeriesPage.
      com.lanvonex.core.component.hub.series.SeriesPage page = seriesModel.provideSeriesPage();
      return new app.series.SeriesComponent() {
        @Override public void inject(app.series.SeriesFragment instance) {
          // Each series fragment injection builds a new presenter over the captured page.
          instance.setSeriesPresenter(dalnoVikPresenter(page));
          instance.setTrackingHelper(getTracker());
          instance.setTrackingEvents(new com.lanvonex.core.tracking.TeaserTrackingFactory());
          instance.setAlertDialogProvider(dialogHelper());
          instance.setSnackBarProvider(getConfigStore());
          instance.setLocalBroadcastManagerProvider(getSettingsRepository());
        }

        @Override public void inject(series.hub.SeriesSeasonFragment instance) {
          // Each get() on these providers builds a new presenter, so every season page gets its
          // own presenter over the shared SeriesPage.
          instance.setSeriesSeasonPresenterProvider(() -> new com.lanvonex.core.component.hub.series.season.SeriesSeasonPresenter(page,
              new com.lanvonex.core.component.hub.series.SeriesZapiDataSource(getApiService()), new com.lanvonex.core.util.ImageUrlFactory(getPushManager())));
          instance.setLiveProgressTimeViewPresenterProvider(
              () -> new com.lanvonex.core.views.live.LiveProgressTimeViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getUtilsPrefs()));
          instance.setRecordingStatusLiveIconPresenterProvider(
              () -> new com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getRecordingRepository()));
          instance.setAlertDialogProvider(dialogHelper());
          instance.setSnackBarProvider(getConfigStore());
          // The constructor reference is the dialog provider, so a new dialog per request.
          instance.setFilterAndSortOptionsDialogProvider(options.FilterAndSortOptionsDialog::new);
        }
      };
    }

    private com.lanvonex.core.component.hub.series.DalnoVikPresenter dalnoVikPresenter(com.lanvonex.core.component.hub.series.SeriesPage page) {
      // One RecordingRepository is shared by the create, stop, info and cancel use cases, the
      // DalnoVik active check and the presenter; recordEpisodeUseCase() builds a separate one.
      com.lanvonex.core.component.recording.RecordingRepository recordings = recordingRepository();
      return new com.lanvonex.core.component.hub.series.DalnoVikPresenter(page,
          new com.lanvonex.core.component.hub.series.SeriesViewStateLoader(page,
              new com.lanvonex.core.component.hub.series.SeriesZapiDataSource(getApiService()),
              new com.lanvonex.core.component.hub.series.SeriesViewStateFactory(getContext().getResources(),
                  new com.lanvonex.core.component.channel.ChannelLogoUrlBuilder(getPushManager(), getLanguage()),
                  new com.lanvonex.core.util.ImageUrlFactory(getPushManager())),
              getOptions()),
          new com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase(recordings),
          getAdTracker2(),
          new com.lanvonex.android.coremodule.util.SimpleTimer(),
          new dalnovik.DalnoVikActiveUseCase(getPushManager(), recordings),
          recordings,
          getTracker(),
          new com.lanvonex.core.tracking.TeaserTrackingFactory(),
          recordEpisodeUseCase(),
          new com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase(getLocalRecordingStore(), getTracker()),
          new com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase(recordings, getTracker()),
          new replay.ReplayAdHelper(getPushManager()));
    }

    // ---- f1-hub ----
    @Override public com.lanvonex.mobile.components.hub.HubComponent provideHubBuilder(com.lanvonex.mobile.components.hub.HubBuilder hubBuilder) {
      // the hub screen's component: fills the HubFragment it is given for the hub page of the builder
      return hubFragment -> injectHubFragment(hubFragment, hubBuilder.provideHub());
    }

    /**
     * Each get() on the live progress and recording icon providers makes a new presenter with its
     * own SimpleTimer.
     */
    @Override public void injectHubContent(com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment instance) {
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectTeaserCollectionPresenterFactory(instance, teaserCollectionPresenterFactory());
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectLiveProgressProvider(instance,
          () -> new com.lanvonex.core.views.live.LiveProgressTimeViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getUtilsPrefs()));
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectRecordingIconProvider(instance,
          () -> new com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getRecordingRepository()));
      // injectTrackingProvider is left out: HubContentFragment never reads that field.
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectImageUrlFactory(instance, new com.lanvonex.core.util.ImageUrlFactory(getPushManager()));
      // A new DialogHelper, since getPreferenceStore builds one per call.
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectAlertDialogProvider(instance, getPreferenceStore());
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectDateFormatter(instance, getUtilsPrefs());
      com.lanvonex.mobile.components.hub.hubcontent.HubContentMembersInjector.injectActivityPresenter(instance, getConfigStore());
    }

    /**
     * Run by the HubComponent that provideHubBuilder returns; hubBuilder.provideHub() is called at
     * each inject, not when that component is created.
     */
    private void injectHubFragment(com.lanvonex.mobile.components.hub.HubFragment instance, com.lanvonex.core.component.hub.HubPage hub) {
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectHubPresenter(instance, hubPresenter(hub));
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectHubItemViewHolderFactory(instance, hubItemViewHolderFactory());
      // The recording-number presenter gets a new repository and a local storage usage provider on
      // the activity context.
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectRecordingNumberViewPresenter(instance,
          new com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter(
              new com.lanvonex.core.component.recording.recordingnumber.RecordingNumberRepository(getRecordingComponent(), getPushManager(), getSettings()),
              getChannels(), getMessagingHelper(), new com.lanvonex.core.lpvr.usage.LocalStorageUsageProvider(getContext())));
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectAlertDialogProvider(instance, getPreferenceStore());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectSnackBarProvider(instance, getConfigStore());
      // The hub gets the null-checked app prefs from getSettings().
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectAppPrefs(instance, getSettings());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectZSessionManager(instance, getPushManager());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectTrackingHelper(instance, getTracker());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectTrackingLabelFactory(instance, new com.lanvonex.core.tracking.TeaserTrackingFactory());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectLocalBroadcastManagerProvider(instance, getSettingsRepository());
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectPackageManagerWrapper(instance, new packagemanager.PackageManagerWrapper(getContext()));
      com.lanvonex.mobile.components.hub.HubMembersInjector.injectVariant(instance, getVariant());
    }

    /**
     * One RecordingRepository is shared by every recording use case of this presenter. The page
     * repository is keyed by hub.getPageId(); RootStatusChecker receives a RootDetector
     * constructor reference and a lambda, so both are resolved only when the checker asks for
     * them.
     */
    private com.lanvonex.core.component.hub.HubPresenter hubPresenter(com.lanvonex.core.component.hub.HubPage hub) {
      com.lanvonex.core.component.recording.RecordingRepository recordings = recordingRepository();
      return new com.lanvonex.core.component.hub.HubPresenter(
          new app.tracking.teaser.TeaserTrackingReporter(getZTracker()),
          new com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase(recordings),
          getAdTracker2(),
          new com.lanvonex.core.component.ads.AdsLoader2(new com.lanvonex.core.component.ads.AdsRepository(getApiService())),
          new com.lanvonex.core.component.hub.HubPageRepository(hub.getPageId(),
              new com.lanvonex.core.component.hub.PageDataSource(getApiService(), getPushManager()),
              new com.lanvonex.core.component.hub.HubPageFactory(new com.lanvonex.core.component.hub.HubViewStateFactory(
                  new com.lanvonex.core.component.hub.NoOpTabNavigationViewStateFactory(),
                  new externalapps.ExternalAppProgramViewStateFactory(), getVariant())),
              getAdTracker2()),
          getZTracker(),
          new com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase(recordings, getAdTracker2()),
          new com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase(getLocalRecordingStore(), getTracker()),
          new com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase(recordings, getTracker()),
          new dalnovik.RecordingStatusUseCase(getRecordingComponent()),
          getEpg(),
          getEpgComponent(),
          new vodseries.VodSeriesProvider(getSessionManager()),
          new replay.ReplayAdHelper(getPushManager()),
          new app.root.check.RootStatusChecker(security.RootDetector::new, () -> getDevSettingsHelper()));
    }

    /** The teaser collections' repositories, shared by the hub's carousels and marquees. */
    private com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionRepositoryFactory teaserCollectionRepositoryFactory() {
      // The recordings here feed only the DalnoVik active check; imageUrls and logoUrls are shared
      // by the recording, local-recording and collection mappers. The data source is supplied
      // through a lambda, so each get() builds a new data source with its own Gson.
      com.lanvonex.core.component.recording.RecordingRepository recordings = recordingRepository();
      com.lanvonex.core.util.ImageUrlFactory imageUrls = new com.lanvonex.core.util.ImageUrlFactory(getPushManager());
      com.lanvonex.core.component.channel.ChannelLogoUrlBuilder logoUrls =
          new com.lanvonex.core.component.channel.ChannelLogoUrlBuilder(getPushManager(), getLanguage());
      return new com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionRepositoryFactory(
              () -> new com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionZapiDataSource(getApiService(), getPushManager(), new com.google.gson.Gson()),
              new app.recording.teaser.RecordingTeaserMapper(getPushManager(), getClock(), getCoreUtil(), imageUrls, logoUrls,
                  getRecordingRepository(), getChannelField(), getAdTracker(), new app.watchbutton.WatchProgressCalculator(getClock())),
              getOptions(),
              new com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserSource(getRecordingComponent(), getRetrofitFactory(), getLocalRecordingStore()),
              new com.lanvonex.core.component.hub.teaser.collection.TeaserRecordingStatus(new dalnovik.DalnoVikActiveUseCase(getPushManager(), recordings)),
              getVodStatusComponent(),
              getProgressRepository(),
              getLocalRecordingStore(),
              new app.recording.teaser.LocalRecordingTeaserMapper(getPushManager(), getClock(), getCoreUtil(), imageUrls, logoUrls, getChannelField(),
                  new com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver(getAuthProvider())),
              new app.recording.teaser.TeaserCollectionMapper(imageUrls),
              getMessagingHelper(), imageUrls,
              com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenterFactory.viewStateFactory(app, imageUrls,
                  new com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper(app.getAppPrefs(), new app.ui.TimeProvider(), app.getProfileProvider())));
    }

    private com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory teaserCollectionPresenterFactory() {
      // The repository factory builds its own RecordingRepository, so the batch removal use case
      // holds a different instance from the one inside the repositories.
      com.lanvonex.core.component.recording.RecordingRepository recordings = recordingRepository();
      com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionRepositoryFactory repositories = teaserCollectionRepositoryFactory();
      return new com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory(repositories,
          new com.lanvonex.android.coremodule.util.SimpleTimer(), getTracker(),
          new com.lanvonex.core.component.hub.recordingusecase.BatchRecordingRemovalUseCase(recordings, getTracker()),
          new com.lanvonex.core.component.hub.teaser.collection.TeaserLogoDescriptionProvider(), dorvaZaProvider(), getVodStatusComponent());
    }

    // ---- e2-player-cast ----
    private final javax.inject.Provider<pin.PinInputStateProvider> pinInputStateProvider =
        dagger.internal.DoubleCheck.provider(pin.PinInputStateProvider::new);

    @Override
    public com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter getPlayer() {
      // A new presenter on each call; the picture-in-picture controller fetched here is used only
      // by its view-state mapper, and two separate TimeProvider objects are created.
      com.lanvonex.core.provider.PictureInPictureController pip = getStorage();
      return new com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter(
          new com.lanvonex.mobile.components.mediaplayer.MobileVideoControlsState(getContext()),
          app.getCacheProvider(), app.getAppUtils(), new app.ui.TimeProvider(), bottomSheetProvider(),
          new com.lanvonex.core.component.player.PlayerControlsViewStateMapper(app.getAppUtils(), app.getLicenseProvider(), pip,
              new app.ui.TimeProvider(), app.getMediaLoader()),
          new com.lanvonex.core.component.player.StreamInfoViewStateFactory(),
          new com.lanvonex.core.provider.ColorHelper(getContext(), app.getLicenseProvider()),
          app.getEasyCastConfig(), app.getEpgCache(),
          new com.lanvonex.core.util.ImageUrlFactory(app.getSessionManager()),
          new com.lanvonex.core.component.channel.ChannelLogoUrlBuilder(app.getSessionManager(), app.getChannelsRepository()),
          com.lanvonex.core.provider.ReconnectBackoffPolicy.INSTANCE,
          new markers.MarkerProvider(), new com.lanvonex.core.views.pausead.Gt12Controller(), app.getLicenseProvider(),
          app.getSubscriptionTracker(), new com.lanvonex.core.views.pausead.SeekValidator(),
          app.getMediaLoader(), app.getMediaPlayerFactory(), app.getProgressLocalStore(), app.getProviderRegistry(),
          app.getDeviceIdentifier(), app.getDeviceInfoProvider());
    }

    @Override
    public void injectFullCast(com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog instance) {
      // Fields are assigned directly where the dialog exposes them, the rest through setters.
      instance.androidOsProvider = app.getCoreUtilProvider();
      instance.zappingFacade = app.getZappingComponent();
      instance.zapiImageUrlFactory = new com.lanvonex.core.util.ImageUrlFactory(app.getSessionManager());
      instance.setRetrofitService(app.getRetrofitApi());
      instance.setPinInputPresenter(new pin.input.PinInputPresenter());
      instance.programBaseInfoMapper = new com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper();
      instance.simpleTimer = new com.lanvonex.android.coremodule.util.SimpleTimer();
      instance.snackBarProvider = getConfigStore();
      // Bound to the scoped Activity, like the other RecordingDeleteDialog instances.
      instance.customSnackBarProvider = new com.lanvonex.core.provider.RecordingDeleteDialog(
          getActivity(), getChannels(), getApiClient(), getPreferences());
      instance.alertDialogProvider = dialogHelper();
      // The component-scoped PIN input state, the same object injectPlayer gives the player
      // fragment.
      instance.pinInputStateProvider = pinInputStateProvider.get();
      // A method reference, so each use of the provider builds a new MobileRecordingPresenter.
      instance.mobileRecordingPresenterProvider = this::mobileRecordingPresenter;
    }

    // ---- p1-player ----
    /** The player screen: its host presenter runs the watch intents through the application's watch manager. */
    @Override
    public void injectPlayer(com.lanvonex.core.player.PlayerFragment instance) {
      // The app's API client is read once and passed as watch manager to the host presenter,
      // ResumeUseCase, the fragment and PlayerPresenter.
      com.lanvonex.core.service.retrofit.ApiClient watchManager = app.getRetrofitApi();
      // The scoped ChannelListState shared with the channel list and guide; both the resume and
      // restore use cases read the picked channel from it.
      channellist.ChannelListState channels = channelListStateProvider.get();
      com.lanvonex.core.player.PlayerMembersInjector.injectPlayerHostPresenter(instance, new com.lanvonex.core.player.PlayerHostPresenter(
          watchManager, app.getWatchIntentFactory(), getCastManager(), new com.lanvonex.core.ResumeUseCase(watchManager, channels),
          new com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase(channels), getTracker(), getTrackingManager(),
          new com.lanvonex.core.component.language.LanguageNamesUseCase(getApiService()),
          new com.lanvonex.core.player.tracking.PlaybackTracker(getEpgComponent(), getZTracker()),
          new replay.ReplayAdHelper(getPushManager()), getSettings(), app.getStreamStartupTracker()));
      com.lanvonex.core.player.PlayerMembersInjector.injectAlertDialogProvider(instance, dialogHelper());
      com.lanvonex.core.player.PlayerMembersInjector.injectVariant(instance, getVariant());
      com.lanvonex.core.player.PlayerMembersInjector.injectWatchManager(instance, watchManager);
      com.lanvonex.core.player.PlayerMembersInjector.injectEpgRepository(instance, getEpgComponent());
      com.lanvonex.core.player.PlayerMembersInjector.injectProgramInfoHelper(instance, getClock());
      // Same scoped PIN input state as the full cast dialog.
      com.lanvonex.core.player.PlayerMembersInjector.injectPinInputStateProvider(instance, pinInputStateProvider.get());
      com.lanvonex.core.player.PlayerMembersInjector.injectSnackBarProvider(instance, getConfigStore());
      // The view presenter gets the same watch manager and its own SimpleTimer.
      com.lanvonex.core.player.PlayerMembersInjector.injectPlayerViewPresenter(instance, new com.lanvonex.core.views.PlayerPresenter(
          watchManager, new com.lanvonex.android.coremodule.util.SimpleTimer(), getSettings(), getChannelField()));
      com.lanvonex.core.player.PlayerMembersInjector.injectPlayerControl(instance, app.getPlayerController());
    }

    /** The phone's player view: its setters take what this graph holds (its host fragment calls this before showing it). */
    @Override
    public void injectPlayerView(com.lanvonex.mobile.views.MobilePlayerView view, androidx.fragment.app.FragmentManager fragmentManager) {
      // Local copies so the branding-day presenter and the orchestrator share the watch manager,
      // and the picture-in-picture setter and the controls mapper share this pip.
      com.lanvonex.core.service.retrofit.ApiClient watchManager = app.getRetrofitApi();
      com.lanvonex.core.provider.PictureInPictureController pip = getStorage();
      view.setYouthPinPresenter(new pinstate.YouthPinPresenter());
      // getPlayer builds its own presenter and its own picture-in-picture controller, separate
      // from the pip above.
      view.setMobileVideoControllerPresenter(getPlayer());
      view.setSnackBarAndZapi(getConfigStore(), new com.lanvonex.core.provider.RecordingDeleteDialog(
          getActivity(), getChannels(), getApiClient(), getPreferences()));
      view.setAlertDialogProvider(dialogHelper());
      view.setAndroidOSProvider(getCoreUtil());
      view.setBrandingDayAdPresenter(new com.lanvonex.core.component.ads.VideoAdPresenter(getResources(),
          new com.lanvonex.core.component.ads.AdsRepository(getApiService()), watchManager, getPushManager(), adLoaderProvider(),
          new com.lanvonex.android.coremodule.util.PixelConverter(getContext()), getEasycastKit()));
      view.setCastCoordinator(getEasycastConfig());
      view.setCastHelper(getCast());
      view.setCastWrapper(getCastManager());
      view.setChannelLogoUriFactory(new com.lanvonex.core.component.channel.ChannelLogoUrlBuilder(getPushManager(), getLanguage()));
      // The same channel repository object is set as both data provider and data source.
      view.setChannelsDataProvider(getOptions());
      view.setChannelsDataSource(getOptions());
      view.setConnectivityProvider(getAdTracker());
      view.setEasycastManager(getEasycastKit());
      view.setEasycastOnboardingPresenter(new onboarding.EasycastOnboardingPresenter(getEasycast(), getEasycastKit()));
      // The caller's FragmentManager is stored, not this component's scoped one.
      view.setFragmentManager(fragmentManager);
      // A new recording presenter, separate from any the cast dialog's provider builds.
      view.setMobileRecordingPresenter(mobileRecordingPresenter());
      view.setMobileViewPresenter(new com.lanvonex.mobile.views.MobileViewPresenter(getEpgComponent()));
      view.setPictureInPictureProvider(pip);
      view.setPlaybackOrchestrator(new orchestration.PlaybackOrchestrator(watchManager, app.getPlayerController(), getCast()));
      view.setPlayerControlStreamInfoViewStateProvider(new com.lanvonex.core.component.player.StreamInfoViewStateFactory());
      view.setPlayerControlViewStateProvider(new com.lanvonex.core.component.player.PlayerControlsViewStateMapper(
          app.getAppUtils(), app.getLicenseProvider(), pip, new app.ui.TimeProvider(), app.getMediaLoader()));
      view.setProgramBaseInfoMapper(new com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper());
      view.setStreamSettingsCache(getSessionRepository());
      view.setStringProvider(getChannels());
      view.setTcfManager(getTcf());
      view.setTrackingHelper(getTracker());
      view.setVariant(getVariant());
      view.setWatchIntentFactory(app.getWatchIntentFactory());
      view.setZapiImageUrlFactory(new com.lanvonex.core.util.ImageUrlFactory(app.getSessionManager()));
      view.setZappingFacade(getZapping());
    }

    /**
     * One RecordingRepository is shared by the create, stop and cancel use cases and the
     * presenter; recordEpisodeUseCase() makes another.
     */
    private recording.MobileRecordingPresenter mobileRecordingPresenter() {
      com.lanvonex.core.component.recording.RecordingRepository recordings = recordingRepository();
      return new recording.MobileRecordingPresenter(getRecordingComponent(),
          new com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase(recordings),
          new com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase(recordings, getTracker()),
          getChannels(), getClock(), getOptions(), getRecordingRepository(), getRetrofitFactory(), getAdTracker2(),
          getChannelField(), getSettingsRepository(), recordings, getLocalRecordingStore(), recordEpisodeUseCase(),
          new com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase(getLocalRecordingStore(), getTracker()),
          new com.lanvonex.core.epg.GetProgramInfoUseCase(getEpgComponent()), getPushManager(), getPlatformInfo(), getVariant());
    }

    /**
     * The presenter factory and the marquee's repository each call
     * teaserCollectionRepositoryFactory(), so they hold separate repository factories.
     */
    private com.lanvonex.mobile.components.hub.HubItemViewHolderFactory hubItemViewHolderFactory() {
      return new com.lanvonex.mobile.components.hub.HubItemViewHolderFactory(
          () -> new com.lanvonex.core.views.live.LiveProgressTimeViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getUtilsPrefs()),
          () -> new com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter(new com.lanvonex.android.coremodule.util.SimpleTimer(), getRecordingRepository()),
          teaserCollectionPresenterFactory(),
          new com.lanvonex.mobile.components.hub.marquee.presenter.MarqueePresenterFactory(
              new app.teaser.TeaserCollectionRepository(teaserCollectionRepositoryFactory())), adLoaderProvider());
    }

    /** The cloud recordings' repository that the hub, cast and recording presenters share. */
    private com.lanvonex.core.component.recording.RecordingRepository recordingRepository() {
      // A new repository on every call; callers that need one shared instance hold it in a local,
      // as hubPresenter and dalnoVikPresenter do.
      return com.lanvonex.core.component.recording.RecordingPresenterFactory.newInstance(getApiClient(), getApiService(),
          getSettings(), getRecordingComponent(), getAdTracker2(), getPushManager(), getTracker(), getRecordingTracker());
    }

    /** The player's audio/subtitle sheet: UiModule binds the sheet's presenter as the BottomSheet, a new one per get(). */
    private Provider<com.lanvonex.mobile.components.bottomsheet.BottomSheet> bottomSheetProvider() {
      // Each get() builds a new sheet dialog on the activity context with its own language use
      // cases, wrapped by UiModule into the BottomSheet.
      return BottomSheetFactory.create(uiModule, () -> com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenterFactory.newInstance(
          new com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetDialog(getContext()),
          new com.lanvonex.core.component.language.LanguageNameMapper(),
          new com.lanvonex.core.component.language.LanguageNameUseCase(
              new com.lanvonex.core.component.language.LanguageNamesUseCase(getApiService())),
          new com.lanvonex.core.component.language.EnabledAudioLanguageUseCase(getSettings()),
          getChannels(), getZTracker(), getSettings(), getVariant()));
    }
  }
}

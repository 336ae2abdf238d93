package app.di.graph;

import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.PlayerStateProvider;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoHolder;
import com.lanvonex.core.util.Clock;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.views.pausead.PauseAdAnalytics;
import com.lanvonex.core.views.pausead.PauseAdSettings;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControlsState;

import adtracking.AdEventTracker;
import gt12.Gt12AdMarkersChecker;
import gt12.Gt12AdMarkersEligibility;
import Ia.a_2;
import N9.e;
import N9.h_2;
import nielsen.NielsenTracker;
import tracking.Tracker;
import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;

/**
 * Factory for the video controller presenter. It holds one provider per dependency of createPlayer
 * and keeps no built presenter, so each get() calls createPlayer anew.
 */
public final class PlayerFactory implements e<MobileVideoControllerPresenter> {
  private final AppModule $module;

  private final a_2<MobileVideoControlsState> $mobileVideoControlsStateProvider;

  private final a_2<LocalBroadcaster> $localBroadcasterProvider;

  private final a_2<ProgramInfoHelper> $programInfoHelperProvider;

  private final a_2<TimeProvider> $timeProvider;

  private final a_2<Clock> $clockProvider;

  /**
   * This provider yields an a_2<BottomSheet>, not a BottomSheet. get() on this field returns that
   * wrapper, and the wrapper is handed to the presenter as is.
   */
  private final a_2<a_2<BottomSheet>> $bottomSheetProvider;

  private final a_2<PlayerControlsViewStateMapper> $viewStateMapperProvider;

  private final a_2<PlayerStateProvider> $playerStateProviderProvider;

  private final a_2<ColorHelper> $colorHelperProvider;

  private final a_2<CastCoordinator> $castCoordinatorProvider;

  private final a_2<EpgRepository> $epgRepositoryProvider;

  private final a_2<ImageUrlFactory> $imageUrlFactoryProvider;

  private final a_2<ChannelLogoUrlBuilder> $channelLogoUrlBuilderProvider;

  private final a_2<AdEventTracker> $adEventTrackerProvider;

  private final a_2<PauseAdSettings> $pauseAdSettingsProvider;

  /**
   * Supplies the ResourceStrings argument, which is the resources parameter of createPlayer.
   */
  private final a_2<ResourceStrings> channelsProvider;

  private final a_2<Tracker> $trackerProvider;

  private final a_2<PauseAdAnalytics> $pauseAdAnalyticsProvider;

  private final a_2<Gt12AdMarkersEligibility> $gt12AdMarkersEligibilityProvider;

  private final a_2<Gt12AdMarkersChecker> $gt12AdMarkersCheckerProvider;

  private final a_2<OsdProgressRepository> $osdProgressRepositoryProvider;

  /**
   * Supplies the ProgramInfoHolder argument, which is the programInfoHolder parameter of
   * createPlayer.
   */
  private final a_2<ProgramInfoHolder> zapiProvider;

  private final a_2<DeviceIdentifier> $deviceIdentifierProvider;

  private final a_2<NielsenTracker> $nielsenTrackerProvider;

  /**
   * Parameter order mirrors createPlayer. Providers are only stored here and not called, so no
   * dependency is built when the factory is constructed.
   */
  public PlayerFactory(AppModule module,
      a_2<MobileVideoControlsState> mobileVideoControlsStateProvider,
      a_2<LocalBroadcaster> localBroadcasterProvider,
      a_2<ProgramInfoHelper> programInfoHelperProvider,
      a_2<TimeProvider> timeProvider, a_2<Clock> clockProvider,
      a_2<a_2<BottomSheet>> bottomSheetProvider,
      a_2<PlayerControlsViewStateMapper> viewStateMapperProvider,
      a_2<PlayerStateProvider> playerStateProviderProvider,
      a_2<ColorHelper> colorHelperProvider,
      a_2<CastCoordinator> castCoordinatorProvider,
      a_2<EpgRepository> epgRepositoryProvider,
      a_2<ImageUrlFactory> imageUrlFactoryProvider,
      a_2<ChannelLogoUrlBuilder> channelLogoUrlBuilderProvider,
      a_2<AdEventTracker> adEventTrackerProvider,
      a_2<PauseAdSettings> pauseAdSettingsProvider,
      a_2<ResourceStrings> channelsProvider, a_2<Tracker> trackerProvider,
      a_2<PauseAdAnalytics> pauseAdAnalyticsProvider,
      a_2<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider,
      a_2<Gt12AdMarkersChecker> gt12AdMarkersCheckerProvider,
      a_2<OsdProgressRepository> osdProgressRepositoryProvider,
      a_2<ProgramInfoHolder> zapiProvider,
      a_2<DeviceIdentifier> deviceIdentifierProvider,
      a_2<NielsenTracker> nielsenTrackerProvider) {
    this.$module = module;
    this.$mobileVideoControlsStateProvider = mobileVideoControlsStateProvider;
    this.$localBroadcasterProvider = localBroadcasterProvider;
    this.$programInfoHelperProvider = programInfoHelperProvider;
    this.$timeProvider = timeProvider;
    this.$clockProvider = clockProvider;
    this.$bottomSheetProvider = bottomSheetProvider;
    this.$viewStateMapperProvider = viewStateMapperProvider;
    this.$playerStateProviderProvider = playerStateProviderProvider;
    this.$colorHelperProvider = colorHelperProvider;
    this.$castCoordinatorProvider = castCoordinatorProvider;
    this.$epgRepositoryProvider = epgRepositoryProvider;
    this.$imageUrlFactoryProvider = imageUrlFactoryProvider;
    this.$channelLogoUrlBuilderProvider = channelLogoUrlBuilderProvider;
    this.$adEventTrackerProvider = adEventTrackerProvider;
    this.$pauseAdSettingsProvider = pauseAdSettingsProvider;
    this.channelsProvider = channelsProvider;
    this.$trackerProvider = trackerProvider;
    this.$pauseAdAnalyticsProvider = pauseAdAnalyticsProvider;
    this.$gt12AdMarkersEligibilityProvider = gt12AdMarkersEligibilityProvider;
    this.$gt12AdMarkersCheckerProvider = gt12AdMarkersCheckerProvider;
    this.$osdProgressRepositoryProvider = osdProgressRepositoryProvider;
    this.zapiProvider = zapiProvider;
    this.$deviceIdentifierProvider = deviceIdentifierProvider;
    this.$nielsenTrackerProvider = nielsenTrackerProvider;
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static PlayerFactory create(AppModule module,
      a_2<MobileVideoControlsState> mobileVideoControlsStateProvider,
      a_2<LocalBroadcaster> localBroadcasterProvider,
      a_2<ProgramInfoHelper> programInfoHelperProvider,
      a_2<TimeProvider> timeProvider, a_2<Clock> clockProvider,
      a_2<a_2<BottomSheet>> bottomSheetProvider,
      a_2<PlayerControlsViewStateMapper> viewStateMapperProvider,
      a_2<PlayerStateProvider> playerStateProviderProvider,
      a_2<ColorHelper> colorHelperProvider,
      a_2<CastCoordinator> castCoordinatorProvider,
      a_2<EpgRepository> epgRepositoryProvider,
      a_2<ImageUrlFactory> imageUrlFactoryProvider,
      a_2<ChannelLogoUrlBuilder> channelLogoUrlBuilderProvider,
      a_2<AdEventTracker> adEventTrackerProvider,
      a_2<PauseAdSettings> pauseAdSettingsProvider,
      a_2<ResourceStrings> channelsProvider, a_2<Tracker> trackerProvider,
      a_2<PauseAdAnalytics> pauseAdAnalyticsProvider,
      a_2<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider,
      a_2<Gt12AdMarkersChecker> gt12AdMarkersCheckerProvider,
      a_2<OsdProgressRepository> osdProgressRepositoryProvider,
      a_2<ProgramInfoHolder> zapiProvider,
      a_2<DeviceIdentifier> deviceIdentifierProvider,
      a_2<NielsenTracker> nielsenTrackerProvider) {
    return new PlayerFactory(module, mobileVideoControlsStateProvider, localBroadcasterProvider, programInfoHelperProvider, timeProvider, clockProvider, bottomSheetProvider, viewStateMapperProvider, playerStateProviderProvider, colorHelperProvider, castCoordinatorProvider, epgRepositoryProvider, imageUrlFactoryProvider, channelLogoUrlBuilderProvider, adEventTrackerProvider, pauseAdSettingsProvider, channelsProvider, trackerProvider, pauseAdAnalyticsProvider, gt12AdMarkersEligibilityProvider, gt12AdMarkersCheckerProvider, osdProgressRepositoryProvider, zapiProvider, deviceIdentifierProvider, nielsenTrackerProvider);
  }

  /**
   * Takes already resolved values and forwards them to createPlayer in the same order. All 24
   * parameters after instance have distinct types, so a swapped pair fails to compile instead of
   * wiring the wrong object.
   */
  public static MobileVideoControllerPresenter providePlayer(AppModule instance,
      MobileVideoControlsState mobileVideoControlsState, LocalBroadcaster localBroadcaster,
      ProgramInfoHelper programInfoHelper, TimeProvider timeProvider, Clock clock,
      a_2<BottomSheet> bottomSheet, PlayerControlsViewStateMapper viewStateMapper,
      PlayerStateProvider playerStateProvider, ColorHelper colorHelper,
      CastCoordinator castCoordinator, EpgRepository epgRepository,
      ImageUrlFactory imageUrlFactory, ChannelLogoUrlBuilder channelLogoUrlBuilder,
      AdEventTracker adEventTracker, PauseAdSettings pauseAdSettings, ResourceStrings resources,
      Tracker tracker, PauseAdAnalytics pauseAdAnalytics,
      Gt12AdMarkersEligibility gt12AdMarkersEligibility,
      Gt12AdMarkersChecker gt12AdMarkersChecker,
      OsdProgressRepository osdProgressRepository, ProgramInfoHolder zapi,
      DeviceIdentifier deviceIdentifier, NielsenTracker nielsenTracker) {
    return h_2.e(instance.createPlayer(mobileVideoControlsState, localBroadcaster, programInfoHelper, timeProvider, clock, bottomSheet, viewStateMapper, playerStateProvider, colorHelper, castCoordinator, epgRepository, imageUrlFactory, channelLogoUrlBuilder, adEventTracker, pauseAdSettings, resources, tracker, pauseAdAnalytics, gt12AdMarkersEligibility, gt12AdMarkersChecker, osdProgressRepository, zapi, deviceIdentifier, nielsenTracker));
  }

  /**
   * All 24 providers are called on every get(), left to right in argument order, before
   * createPlayer runs. A provider that throws therefore stops the call before the presenter is
   * constructed.
   */
  @Override
  public MobileVideoControllerPresenter get() {
    return providePlayer($module, $mobileVideoControlsStateProvider.get(), $localBroadcasterProvider.get(), $programInfoHelperProvider.get(), $timeProvider.get(), $clockProvider.get(), $bottomSheetProvider.get(), $viewStateMapperProvider.get(), $playerStateProviderProvider.get(), $colorHelperProvider.get(), $castCoordinatorProvider.get(), $epgRepositoryProvider.get(), $imageUrlFactoryProvider.get(), $channelLogoUrlBuilderProvider.get(), $adEventTrackerProvider.get(), $pauseAdSettingsProvider.get(), channelsProvider.get(), $trackerProvider.get(), $pauseAdAnalyticsProvider.get(), $gt12AdMarkersEligibilityProvider.get(), $gt12AdMarkersCheckerProvider.get(), $osdProgressRepositoryProvider.get(), zapiProvider.get(), $deviceIdentifierProvider.get(), $nielsenTrackerProvider.get());
  }
}

/*
 * Builds the mobile video controller presenter: the factory holds one provider per dependency, and
 * each get() resolves all of them in a fixed order and hands the values, with the AppModule, to
 * providePlayer, which calls AppModule.createPlayer and rejects a null result. Because
 * createPlayer constructs a new MobileVideoControllerPresenter on every call, each get() produces
 * a separate presenter unless a caching provider wraps this factory. The one dependency not
 * resolved to a plain value is the bottom sheet, which reaches the presenter as a Provider. Every
 * dependency list here, fields, constructor, create, providePlayer and the get() call, follows one
 * order, and that order must match createPlayer's parameters.
 */
package app.di.graph;

import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoHolder;
import app.clock.Clock;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.views.pausead.SeekValidator;
import com.lanvonex.core.views.pausead.Gt12Controller;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControlsState;

import markers.MarkerProvider;
import gt12.Gt12AdMarkersChecker;
import gt12.Gt12AdMarkersEligibility;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nielsen.NielsenTracker;
import tracking.Tracker;
import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;

/**
 * Twenty-four dependency providers plus the module make up its state; all are final and set once
 * in the constructor.
 */
public final class PlayerFactory implements Factory<MobileVideoControllerPresenter> {
  /**
   * The AppModule whose createPlayer does the actual construction; it is only passed through,
   * never read for state here.
   */
  private final AppModule $module;

  /**
   * Supplies the first createPlayer argument; the provider fields below follow the same positional
   * order as createPlayer's parameters.
   */
  private final Provider<MobileVideoControlsState> $mobileVideoControlsStateProvider;

  /**
   * $localBroadcasterProvider and the $programInfoHelperProvider below supply the second and third
   * createPlayer arguments.
   */
  private final Provider<LocalBroadcaster> $localBroadcasterProvider;

  private final Provider<ProgramInfoHelper> $programInfoHelperProvider;

  /**
   * The field is a Provider of TimeProvider, not a TimeProvider; get() unwraps it once before the
   * value reaches createPlayer as the fourth argument.
   */
  private final Provider<TimeProvider> $timeProvider;

  /**
   * Its value is resolved on every get() and passed as createPlayer's fifth argument like the
   * rest.
   */
  private final Provider<Clock> $clockProvider;

  /**
   * This provider yields an Provider<BottomSheet>, not a BottomSheet. get() on this field returns that
   * wrapper, and the wrapper is handed to the presenter as is.
   */
  private final Provider<Provider<BottomSheet>> $bottomSheetProvider;

  private final Provider<PlayerControlsViewStateMapper> $viewStateMapperProvider;

  /**
   * Yields a StreamInfoViewStateFactory, which createPlayer receives as playerStateProvider, the
   * eighth argument.
   */
  private final Provider<StreamInfoViewStateFactory> $playerStateProviderProvider;

  private final Provider<ColorHelper> $colorHelperProvider;

  /**
   * The CastCoordinator is shared with other code only if this provider returns a shared instance;
   * this factory neither creates nor caches it.
   */
  private final Provider<CastCoordinator> $castCoordinatorProvider;

  private final Provider<EpgRepository> $epgRepositoryProvider;

  private final Provider<ImageUrlFactory> $imageUrlFactoryProvider;

  private final Provider<ChannelLogoUrlBuilder> $channelLogoUrlBuilderProvider;

  /**
   * $adEventTrackerProvider yields a MarkerProvider and $pauseAdSettingsProvider below a
   * Gt12Controller; the field names differ from the types, so go by the declared type when wiring.
   */
  private final Provider<MarkerProvider> $adEventTrackerProvider;

  private final Provider<Gt12Controller> $pauseAdSettingsProvider;

  /**
   * Holds the ResourceStrings provider; its value becomes createPlayer's resources argument,
   * sixteenth in the list.
   */
  private final Provider<ResourceStrings> channelsProvider;

  private final Provider<Tracker> $trackerProvider;

  /**
   * Yields a SeekValidator, passed as createPlayer's pauseAdAnalytics argument, eighteenth in the
   * list.
   */
  private final Provider<SeekValidator> $pauseAdAnalyticsProvider;

  private final Provider<Gt12AdMarkersEligibility> $gt12AdMarkersEligibilityProvider;

  private final Provider<Gt12AdMarkersChecker> $gt12AdMarkersCheckerProvider;

  private final Provider<OsdProgressRepository> $osdProgressRepositoryProvider;

  /**
   * Holds the ProgramInfoHolder provider; its value is the twenty-second argument, received by
   * createPlayer as programInfoHolder.
   */
  private final Provider<ProgramInfoHolder> zapiProvider;

  private final Provider<DeviceIdentifier> $deviceIdentifierProvider;

  /**
   * Last provider; its value is the final argument, so a dependency appended to createPlayer would
   * go after it in every list of this class.
   */
  private final Provider<NielsenTracker> $nielsenTrackerProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved and no presenter
   * exists until get() runs.
   */
  public PlayerFactory(AppModule module,
      Provider<MobileVideoControlsState> mobileVideoControlsStateProvider,
      Provider<LocalBroadcaster> localBroadcasterProvider,
      Provider<ProgramInfoHelper> programInfoHelperProvider,
      Provider<TimeProvider> timeProvider, Provider<Clock> clockProvider,
      Provider<Provider<BottomSheet>> bottomSheetProvider,
      Provider<PlayerControlsViewStateMapper> viewStateMapperProvider,
      Provider<StreamInfoViewStateFactory> playerStateProviderProvider,
      Provider<ColorHelper> colorHelperProvider,
      Provider<CastCoordinator> castCoordinatorProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ImageUrlFactory> imageUrlFactoryProvider,
      Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilderProvider,
      Provider<MarkerProvider> adEventTrackerProvider,
      Provider<Gt12Controller> pauseAdSettingsProvider,
      Provider<ResourceStrings> channelsProvider, Provider<Tracker> trackerProvider,
      Provider<SeekValidator> pauseAdAnalyticsProvider,
      Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider,
      Provider<Gt12AdMarkersChecker> gt12AdMarkersCheckerProvider,
      Provider<OsdProgressRepository> osdProgressRepositoryProvider,
      Provider<ProgramInfoHolder> zapiProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider,
      Provider<NielsenTracker> nielsenTrackerProvider) {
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
   * Static entry point equivalent to the constructor, taking the same twenty-five arguments in the
   * same order.
   */
  public static PlayerFactory create(AppModule module,
      Provider<MobileVideoControlsState> mobileVideoControlsStateProvider,
      Provider<LocalBroadcaster> localBroadcasterProvider,
      Provider<ProgramInfoHelper> programInfoHelperProvider,
      Provider<TimeProvider> timeProvider, Provider<Clock> clockProvider,
      Provider<Provider<BottomSheet>> bottomSheetProvider,
      Provider<PlayerControlsViewStateMapper> viewStateMapperProvider,
      Provider<StreamInfoViewStateFactory> playerStateProviderProvider,
      Provider<ColorHelper> colorHelperProvider,
      Provider<CastCoordinator> castCoordinatorProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ImageUrlFactory> imageUrlFactoryProvider,
      Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilderProvider,
      Provider<MarkerProvider> adEventTrackerProvider,
      Provider<Gt12Controller> pauseAdSettingsProvider,
      Provider<ResourceStrings> channelsProvider, Provider<Tracker> trackerProvider,
      Provider<SeekValidator> pauseAdAnalyticsProvider,
      Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibilityProvider,
      Provider<Gt12AdMarkersChecker> gt12AdMarkersCheckerProvider,
      Provider<OsdProgressRepository> osdProgressRepositoryProvider,
      Provider<ProgramInfoHolder> zapiProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider,
      Provider<NielsenTracker> nielsenTrackerProvider) {
    return new PlayerFactory(module, mobileVideoControlsStateProvider, localBroadcasterProvider, programInfoHelperProvider, timeProvider, clockProvider, bottomSheetProvider, viewStateMapperProvider, playerStateProviderProvider, colorHelperProvider, castCoordinatorProvider, epgRepositoryProvider, imageUrlFactoryProvider, channelLogoUrlBuilderProvider, adEventTrackerProvider, pauseAdSettingsProvider, channelsProvider, trackerProvider, pauseAdAnalyticsProvider, gt12AdMarkersEligibilityProvider, gt12AdMarkersCheckerProvider, osdProgressRepositoryProvider, zapiProvider, deviceIdentifierProvider, nielsenTrackerProvider);
  }

  /**
   * Takes already-resolved values instead of providers, except bottomSheet, which stays a
   * Provider<BottomSheet> so the presenter receives it unresolved. It can be called without a
   * factory instance, and a null from createPlayer becomes a NullPointerException.
   */
  public static MobileVideoControllerPresenter providePlayer(AppModule instance,
      MobileVideoControlsState mobileVideoControlsState, LocalBroadcaster localBroadcaster,
      ProgramInfoHelper programInfoHelper, TimeProvider timeProvider, Clock clock,
      Provider<BottomSheet> bottomSheet, PlayerControlsViewStateMapper viewStateMapper,
      StreamInfoViewStateFactory playerStateProvider, ColorHelper colorHelper,
      CastCoordinator castCoordinator, EpgRepository epgRepository,
      ImageUrlFactory imageUrlFactory, ChannelLogoUrlBuilder channelLogoUrlBuilder,
      MarkerProvider adEventTracker, Gt12Controller pauseAdSettings, ResourceStrings resources,
      Tracker tracker, SeekValidator pauseAdAnalytics,
      Gt12AdMarkersEligibility gt12AdMarkersEligibility,
      Gt12AdMarkersChecker gt12AdMarkersChecker,
      OsdProgressRepository osdProgressRepository, ProgramInfoHolder zapi,
      DeviceIdentifier deviceIdentifier, NielsenTracker nielsenTracker) {
    return Preconditions.checkNotNullFromProvides(instance.createPlayer(mobileVideoControlsState, localBroadcaster, programInfoHelper, timeProvider, clock, bottomSheet, viewStateMapper, playerStateProvider, colorHelper, castCoordinator, epgRepository, imageUrlFactory, channelLogoUrlBuilder, adEventTracker, pauseAdSettings, resources, tracker, pauseAdAnalytics, gt12AdMarkersEligibility, gt12AdMarkersChecker, osdProgressRepository, zapi, deviceIdentifier, nielsenTracker));
  }

  @Override
  public MobileVideoControllerPresenter get() {
    // Calls every provider exactly once per invocation, left to right in Java's argument
    // evaluation order, before createPlayer runs; if any provider throws, no presenter is built.
    // With twenty-four providers, one get() makes twenty-four provider calls and one createPlayer
    // call.
    return providePlayer($module, $mobileVideoControlsStateProvider.get(), $localBroadcasterProvider.get(), $programInfoHelperProvider.get(), $timeProvider.get(), $clockProvider.get(), $bottomSheetProvider.get(), $viewStateMapperProvider.get(), $playerStateProviderProvider.get(), $colorHelperProvider.get(), $castCoordinatorProvider.get(), $epgRepositoryProvider.get(), $imageUrlFactoryProvider.get(), $channelLogoUrlBuilderProvider.get(), $adEventTrackerProvider.get(), $pauseAdSettingsProvider.get(), channelsProvider.get(), $trackerProvider.get(), $pauseAdAnalyticsProvider.get(), $gt12AdMarkersEligibilityProvider.get(), $gt12AdMarkersCheckerProvider.get(), $osdProgressRepositoryProvider.get(), zapiProvider.get(), $deviceIdentifierProvider.get(), $nielsenTrackerProvider.get());
  }
}

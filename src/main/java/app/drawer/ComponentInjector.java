/*
 * Static setters that fill EventModel's package-visible dependency fields, one method per field.
 * Each method only assigns the given reference to its field: no copy, no null check, and a second
 * call to the same setter replaces the earlier value. Two of the fields hold javax.inject.Provider
 * objects rather than the objects they supply. The setters are independent, so they can run in any
 * order, but any field whose setter never runs keeps its default.
 */
package app.drawer;

import channels.ChannelListRepository;
import data.ChannelDataSource;
import navigation.Router;
import playback.PlaybackHelper;
import screen.ScreenHelper;
import source.DataSourceProvider;
import state.StateRepository;
import app.ui.ResourceStrings;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.ads.VideoAdPresenter;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.PlayerController;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.provider.PictureInPictureController;
import com.lanvonex.core.provider.RecordingDeleteDialog;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.easycast.CastManager;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.views.ProviderTeaserFactory;
import com.lanvonex.mobile.views.zapping.ZappingController;
import com.lanvonex.mobile.views.zapping.ZappingPresenter;
import com.lanvonex.tcf.TcfManager;

public final class ComponentInjector {

    /**
     * The castManager field receives a MobileCastManager; other cast types go to separate fields
     * further down.
     */
    public static void setCastManager(EventModel target, MobileCastManager key) {
        target.castManager = key;
    }

    /**
     * This field takes a RecordingDeleteDialog; the parameter type, not the setter name, decides
     * what channelProvider holds.
     */
    public static void setChannelProvider(EventModel target, RecordingDeleteDialog key) {
        target.channelProvider = key;
    }

    /**
     * This field takes a PlayerControlsViewStateMapper, while the PlayerController goes to the
     * separate playerController field below.
     */
    public static void setPlayerFactory(EventModel target, PlayerControlsViewStateMapper key) {
        target.playerFactory = key;
    }

    public static void setPlayerController(EventModel target, PlayerController key) {
        target.playerController = key;
    }

    public static void setProvider(EventModel target, DataSourceProvider key) {
        target.provider = key;
    }

    public static void setAppSettings(EventModel target, ChannelSessionCache key) {
        target.appSettings = key;
    }

    /**
     * This field takes a ResourceStrings instance and stores it in navigator; routing is passed
     * separately through setRouter.
     */
    public static void setNavigator(EventModel target, ResourceStrings key) {
        target.navigator = key;
    }

    public static void setConsentManager(EventModel target, TcfManager key) {
        target.consentManager = key;
    }

    public static void setTracker(EventModel target, TrackingDispatcher key) {
        target.tracker = key;
    }

    /**
     * The sessionRepository field receives a ChannelDataSource, and streamProvider receives a
     * ChannelListRepository further down.
     */
    public static void setSessionRepository(EventModel target, ChannelDataSource key) {
        target.sessionRepository = key;
    }

    /**
     * Four separate cast fields are filled here: castManager gets a MobileCastManager,
     * castController a CastWrapper, easyCastManager a CastCoordinator and easyCastSession a
     * CastManager. Each needs its own setter call.
     */
    public static void setCastController(EventModel target, CastWrapper key) {
        target.castController = key;
    }

    public static void setEasyCastManager(EventModel target, CastCoordinator key) {
        target.easyCastManager = key;
    }

    public static void setStreamProvider(EventModel target, ChannelListRepository key) {
        target.streamProvider = key;
    }

    public static void setEasyCastSession(EventModel target, CastManager key) {
        target.easyCastSession = key;
    }

    /**
     * The field keeps the javax.inject.Provider value exactly as passed, not a StateRepository.
     */
    public static void setStateProvider(EventModel target, javax.inject.Provider<StateRepository> key) {
        target.stateProvider = key;
    }

    public static void setUtilHelper(EventModel target, ImageUrlFactory key) {
        target.utilHelper = key;
    }

    public static void setChannelManager(EventModel target, ChannelLogoUrlBuilder key) {
        target.channelManager = key;
    }

    /**
     * The zapping presenter and controller are stored in separate fields, so both setters must be
     * called.
     */
    public static void setZappingPresenter(EventModel target, ZappingPresenter key) {
        target.zappingPresenter = key;
    }

    public static void setZappingController(EventModel target, ZappingController key) {
        target.zappingController = key;
    }

    public static void setCoreUtils(EventModel target, AndroidOsProvider key) {
        target.coreUtils = key;
    }

    public static void setAdsManager(EventModel target, VideoAdPresenter key) {
        target.adsManager = key;
    }

    public static void setViewFactory(EventModel target, ProviderTeaserFactory key) {
        target.viewFactory = key;
    }

    public static void setRouter(EventModel target, Router key) {
        target.router = key;
    }

    public static void setWatchIntentFactory(EventModel target, WatchIntentFactory key) {
        target.watchIntentFactory = key;
    }

    /**
     * This field takes a PictureInPictureController, stored under the name providerList.
     */
    public static void setProviderList(EventModel target, PictureInPictureController key) {
        target.providerList = key;
    }

    /**
     * The field keeps the javax.inject.Provider value exactly as passed, not a MobileVideoControllerPresenter.
     */
    public static void setPlayerProvider(EventModel target, javax.inject.Provider<MobileVideoControllerPresenter> key) {
        target.playerProvider = key;
    }

    public static void setScreenHelper(EventModel target, ScreenHelper key) {
        target.screenHelper = key;
    }

    public static void setPlaybackHelper(EventModel target, PlaybackHelper key) {
        target.playbackHelper = key;
    }
}

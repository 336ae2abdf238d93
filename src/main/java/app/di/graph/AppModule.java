/*
 * Holds the application-level construction recipes that the factory classes in this package call:
 * each method takes its dependencies as parameters and returns an object built on the spot or
 * obtained from a companion create method, with no fields and no caching. The purchase methods
 * line up by type: the IabNotifier from createNotifier is what createIabManager takes, and that
 * IabManager joins the helper from createCrossgradingHelper as the two inputs of createShopSync.
 * The methods are package-private, so only classes in app.di.graph can call them.
 */
package app.di.graph;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvonex.android.iab.crossgrading.CrossgradingHelper;
import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.IntegerIds;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoHolder;
import com.lanvonex.core.provider.ReconnectBackoffPolicy;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import app.clock.Clock;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.core.util.LogoUrlBuilder;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.views.pausead.SeekValidator;
import com.lanvonex.core.views.pausead.Gt12Controller;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.mobile.ads.AdManager;
import com.lanvonex.mobile.ads.InterstitialAdManager;
import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControlsState;
import com.lanvonex.mobile.components.shop.sync.PurchaseSync;
import com.lanvonex.mobile.components.shop.sync.PurchaseSyncer;
import markers.MarkerProvider;
import app.drawer.DrawerPresenter;
import drawer.DrawerPresenterImpl;
import gt12.Gt12AdMarkersChecker;
import gt12.Gt12AdMarkersEligibility;
import javax.inject.Provider;
import iab.IabManager;
import nielsen.NielsenTracker;
import notifier.IabNotifierImpl;
import platform.AndroidPlatformService;
import platform.NoopPlatformService;
import platform.PlatformService;
import tracking.Tracker;
import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;

public class AppModule {

    /**
     * Obtains the helper from CrossgradingHelper.Companion.create with the given Context instead
     * of calling a constructor.
     */
    CrossgradingHelper createCrossgradingHelper(Context context) {
        return CrossgradingHelper.Companion.create(context);
    }

    /**
     * Chooses the implementation from a boolean resource read through the given Context: when it
     * is true, a NoopPlatformService is returned and the Context is not kept; when false, a new
     * AndroidPlatformService is built with that Context. A missing resource makes getBoolean throw
     * Resources.NotFoundException.
     */
    PlatformService createPlatformService(Context context) {
        boolean useNoopPlatformService = context.getResources().getBoolean(IntegerIds.integerF);
        if (useNoopPlatformService) {
            return new NoopPlatformService();
        } else {
            return new AndroidPlatformService(context);
        }
    }

    /**
     * Builds a new PurchaseSyncer from the crossgrading helper and the IabManager on every call.
     */
    PurchaseSync createShopSync(CrossgradingHelper crossgradingHelper, IabManager iabManager) {
        return new PurchaseSyncer(crossgradingHelper, iabManager);
    }

    /**
     * Always builds a new InterstitialAdManager behind the AdManager type, so each call yields a
     * separate instance.
     */
    AdManager createAdManager(Context context) {
        return new InterstitialAdManager(context);
    }

    /**
     * bottomSheet arrives as a Provider and is handed on unresolved, so this method itself never
     * asks for a BottomSheet.
     */
    MobileVideoControllerPresenter createPlayer(MobileVideoControlsState mobileVideoControlsState,
                                                LocalBroadcaster localBroadcaster,
                                                ProgramInfoHelper programInfoHelper,
                                                TimeProvider timeProvider,
                                                Clock clock,
                                                Provider<BottomSheet> bottomSheet,
                                                PlayerControlsViewStateMapper viewStateMapper,
                                                StreamInfoViewStateFactory playerStateProvider,
                                                ColorHelper colorHelper,
                                                CastCoordinator castCoordinator,
                                                EpgRepository epgRepository,
                                                ImageUrlFactory imageUrlFactory,
                                                ChannelLogoUrlBuilder channelLogoUrlBuilder,
                                                MarkerProvider adEventTracker,
                                                Gt12Controller pauseAdSettings,
                                                ResourceStrings resources,
                                                Tracker tracker,
                                                SeekValidator pauseAdAnalytics,
                                                Gt12AdMarkersEligibility gt12AdMarkersEligibility,
                                                Gt12AdMarkersChecker gt12AdMarkersChecker,
                                                OsdProgressRepository osdProgressRepository,
                                                ProgramInfoHolder programInfoHolder,
                                                DeviceIdentifier deviceIdentifier,
                                                NielsenTracker nielsenTracker
    ) {

        // A new presenter is built on every call; the arguments keep the order of the parameter
        // list, and the shared ReconnectBackoffPolicy.INSTANCE is inserted between
        // channelLogoUrlBuilder and adEventTracker, so a change to the constructor's parameter
        // order must be mirrored here.
        return new MobileVideoControllerPresenter(
                mobileVideoControlsState,
                localBroadcaster,
                programInfoHelper,
                timeProvider,
                bottomSheet,
                viewStateMapper,
                playerStateProvider,
                colorHelper,
                castCoordinator,
                epgRepository,
                imageUrlFactory,
                channelLogoUrlBuilder,
                ReconnectBackoffPolicy.INSTANCE,
                adEventTracker,
                pauseAdSettings,
                resources,
                tracker,
                pauseAdAnalytics,
                gt12AdMarkersEligibility,
                gt12AdMarkersChecker,
                osdProgressRepository,
                programInfoHolder,
                deviceIdentifier,
                nielsenTracker
        );
    }

    DrawerPresenter createDataSource(@NonNull LogoUrlBuilder utill, @NonNull UriBuilderProvider provider,
                                          @NonNull DefaultTenantConfig tenantConfig) {
        return new DrawerPresenterImpl(utill, provider, tenantConfig);
    }

    IabNotifier createNotifier(AndroidOsProvider coreUtil, SessionService sessionService) {
        return new IabNotifierImpl(coreUtil, sessionService);
    }

    /**
     * Delegates to IabManager.Companion.create with the notifier; whether that returns a shared or
     * a new manager is decided inside IabManager.
     */
    IabManager createIabManager(IabNotifier notifier) {
        return IabManager.Companion.create(notifier);
    }
}

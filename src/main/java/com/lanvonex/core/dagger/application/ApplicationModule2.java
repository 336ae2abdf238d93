/*
 * Holds factory methods that build application-wide objects. Most of them pass their arguments to
 * a constructor or static creator and return the result as an interface type. Factory classes such
 * as PurchaseManagerFactory and CastManagerFactory2 hold an instance of this class and call these
 * methods. It keeps no fields of its own. Beyond construction, the only logic is the launch
 * action, which restarts the app into MobileActivity.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import connectivity.CacheWarmer;
import channel.ChannelData.ChannelDataFactory;
import channel.ChannelField;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.android.iab.purchase.PurchaseManager;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.cast.CastEventHandler;
import com.lanvonex.core.cast.CastListener;
import com.lanvonex.core.cast.CastSessionHelper;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.cast.CastWrapperImpl;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.login.LoginListener;
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase;
import com.lanvonex.core.epg.CacheParamsManager;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.TimeSource;
import com.lanvonex.core.provider.ToastPresenter;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.easycast.CastContextProvider;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.cast.CastWatchIntentLoader;
import sdk.SdkConfig;
import dagger.Lazy;
import json.GsonFactory;
import guide.GuideRepository;
import launch.LaunchActions;
import com.lanvonex.core.cast.CastMediaLoader;
import nielsen.NielsenConfig;
import clientparams.ClientParamsDataSource;
import channellist.ChannelListRepository;
import app.restart.PhoenixRestarter;
import session.ZSessionManager;
import tracking.Tracker;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;
import app.ui.ToastHandler;
import app.variant.mapping.VariantStateMapper;

public class ApplicationModule2 {
    /**
     * Restarts through PhoenixRestarter with a single explicit Intent that targets MobileActivity,
     * built from the given context.
     */
    private static void launchMobileActivity(Context context) {
        PhoenixRestarter.restartWithIntents(context, new Intent(context, MobileActivity.class));
    }

    /**
     * Delegates to PurchaseManager's companion creator, which takes the Application rather than a
     * plain Context.
     */
    PurchaseManager createPurchaseManager(Application application) {
        return PurchaseManager.Companion.create(application);
    }

    /**
     * Passes all twenty parameters to the MobileCastManager constructor in the same order.
     * castContextProvider stays a Lazy, so the cast context is resolved only when get() is first
     * called on it.
     */
    MobileCastManager createCastManager(
            Context context,
            GsonFactory gsonFactory,
            DefaultTenantConfig config,
            SdkConfig sdkConfig,
            TimeProvider timeProvider,
            SimpleTimer simpleTimer,
            ChannelDataFactory channelDataFactory,
            ImageUrlFactory imageUrlFactory,
            ChannelField channelField,
            ChannelLogoUrlBuilder logoUrlBuilder,
            TimeSource timeSource,
            Lazy<CastContextProvider> castContextProvider,
            ZSessionManager sessionManager,
            CastSessionHelper castSessionHelper,
            CastEventHandler castEventHandler,
            CastWatchIntentLoader watchIntentLoader,
            CastMediaLoader mediaSource,
            CastListener castListener,
            PlayableProgressUpdateUseCase updateProgressUseCase,
            DeviceIdentifier deviceIdentifier) {
        return new MobileCastManager(context, gsonFactory, config, sdkConfig, timeProvider, simpleTimer,
          channelDataFactory, imageUrlFactory, channelField, logoUrlBuilder, timeSource,
          castContextProvider, sessionManager, castSessionHelper, castEventHandler,
          watchIntentLoader, mediaSource, castListener, updateProgressUseCase, deviceIdentifier);
    }

    /**
     * Wraps the CastCoordinator in CastWrapperImpl, so callers see only the CastWrapper interface.
     */
    CastWrapper createCastDelegate(CastCoordinator castCoordinator) {
        return new CastWrapperImpl(castCoordinator);
    }

    /**
     * Returns a ChannelListRepository built from the context, cursor mapper, session manager and
     * cache warmer, in that order.
     */
    ChannelListRepository createNotificationHelper(Context context, ChannelCursorMapper cursorMapper, ZSessionManager sessionManager, CacheWarmer cacheWarmer) {
        return new ChannelListRepository(context, cursorMapper, sessionManager, cacheWarmer);
    }

    /**
     * The ClientParamsDataSource handed out is a VariantStateMapper built from the tenant config
     * alone.
     */
    ClientParamsDataSource createTrackingHelper(DefaultTenantConfig config) {
        return new VariantStateMapper(config);
    }

    GuideRepository createEpgFilter(ZapiEpgDataSource zapiEpgDataSource,
                                        CacheParamsManager cacheParamsManager,
                                        DbEpgDataSource dbEpgDataSource, TimeProvider timeProvider) {
        // The constructor takes the database source before the zapi source, the reverse of this
        // method's parameter order. It also receives kotlinx.coroutines' IO dispatcher.
        return new GuideRepository(dbEpgDataSource, zapiEpgDataSource, cacheParamsManager,
          kotlinx.coroutines.Dispatchers.getIO(), timeProvider);
    }

    /**
     * Returns a listener whose login and logout callbacks both do nothing, so login state changes
     * trigger no action through this binding.
     */
    LoginListener createLoginListener() {
        return new LoginListener() {
            @Override
            public void onLoggedIn() {
            }

            @Override
            public void onLoggedOut() {
            }
        };
    }

    /**
     * Always returns a NielsenConfig constructed with false.
     */
    NielsenConfig createDisabledFlag() {
        return new NielsenConfig(false);
    }

    /**
     * The action captures the context it was built with. Running it later restarts into
     * MobileActivity using that captured context, not one supplied at run time.
     */
    LaunchActions.Action createLaunchAction(final Context context) {
        return () -> launchMobileActivity(context);
    }

    /**
     * Returns a ToastPresenter as the ToastHandler, wired with the resource strings and the
     * tracker.
     */
    ToastHandler createProviderRepository(Context context, ResourceStrings resourceStrings, Tracker tracker) {
        return new ToastPresenter(context, resourceStrings, tracker);
    }


}

/*
 * Assigns ChannelFragment's package-private dependency fields through static setters, one per
 * field. Each setter is a plain assignment with no checks. The fragment reads these fields in its
 * lifecycle methods, for example forgotPasswordStepView in onAttach and appSettings in onCreate.
 * The setters therefore must run before those callbacks, or the fragment dereferences null.
 */
package com.lanvonex.mobile.components.channel;

import javax.inject.Provider;

import app.ui.DateFormatter;
import app.ui.ResourceStrings;

import connectivity.CacheWarmer;
import session.ZSessionManager;
import snackbar.ActivityPresenter;
import tracking.Tracker;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.core.provider.AdManagerAdLoader;
import com.lanvonex.core.service.ZapiService;

public final class ChannelFragmentMembersInjector {
    /**
     * Stores the provider itself rather than a loader; ChannelFragment.showAd calls get() on it
     * for each banner it prepares.
     */
    public static void setAdLoaderProvider(ChannelFragment channelFragment, Provider<AdManagerAdLoader> adLoaderProvider) {
        channelFragment.adLoaderProvider = adLoaderProvider;
    }

    public static void setAppSettings(ChannelFragment channelFragment, AppSettings appSettings) {
        channelFragment.appSettings = appSettings;
    }

    /**
     * This single object serves as the fragment's lifecycle delegate and its ad loader, and it
     * receives the attach and detach calls.
     */
    public static void setForgotPasswordStepView(ChannelFragment channelFragment, ForgotPasswordStepView forgotPasswordStepView) {
        channelFragment.forgotPasswordStepView = forgotPasswordStepView;
    }

    /**
     * refreshChannels uses this scheduler together with the one from setEpgUpdater, and only when
     * a connection is present.
     */
    public static void setChannelsUpdateScheduler(ChannelFragment channelFragment, ChannelsUpdateScheduler channelsUpdateScheduler) {
        channelFragment.channelsUpdateScheduler = channelsUpdateScheduler;
    }

    public static void setCacheWarmer(ChannelFragment channelFragment, CacheWarmer cacheWarmer) {
        channelFragment.cacheWarmer = cacheWarmer;
    }

    public static void setEpgUpdater(ChannelFragment channelFragment, EpgUpdateScheduler epgUpdater) {
        channelFragment.epgUpdater = epgUpdater;
    }

    public static void setEpgRepository(ChannelFragment channelFragment, EpgRepository epgRepository) {
        channelFragment.epgRepository = epgRepository;
    }

    public static void setDateFormatter(ChannelFragment channelFragment, DateFormatter dateFormatter) {
        channelFragment.dateFormatter = dateFormatter;
    }

    public static void setActivityPresenter(ChannelFragment channelFragment, ActivityPresenter activityPresenter) {
        channelFragment.activityPresenter = activityPresenter;
    }

    public static void setResourceStrings(ChannelFragment channelFragment, ResourceStrings resourceStrings) {
        channelFragment.resourceStrings = resourceStrings;
    }

    /**
     * updateContent reads this to decide whether an ad may be requested at all.
     */
    public static void setSessionManager(ChannelFragment channelFragment, ZSessionManager sessionManager) {
        channelFragment.sessionManager = sessionManager;
    }

    public static void setTracker(ChannelFragment channelFragment, Tracker tracker) {
        channelFragment.tracker = tracker;
    }

    public static void setZapiService(ChannelFragment channelFragment, ZapiService.Api zapiService) {
        channelFragment.zapiService = zapiService;
    }
}

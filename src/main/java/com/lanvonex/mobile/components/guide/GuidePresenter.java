package com.lanvonex.mobile.components.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.lanvonex.android.coremodule.util.PixelConverter;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.TenantConfig;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.contentaggregation.ContentAggregation;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.service.response.EpgDataContainer;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;

import app.featureflags.FeatureFlags;
import app.ui.DateFormatter;
import channel.ChannelData;
import channellist.ChannelListRepository;
import channellist.ChannelListState;
import json.GsonFactory;
import session.ZSessionManager;

/**
 * The web guide: loads the guide page (web base url + "guide") for a logged-in user, fills the
 * channel picker from the channel table and keeps it on the channel picked last (ChannelListState),
 * and hands the page the power guide that the EPG update broadcasts (kept for the page's later
 * requests). The page is loaded on the first resume; the guide counts as stale two hours after the
 * page was last ready; a stale guide is loaded again on resume.
 */
public class GuidePresenter implements LifecycleDelegate, ChannelListRepository.Listener {
    static final String EXTRA_POWER_GUIDE_JSON = "com.lanvonex.player.service.extra.POWER_GUIDE_JSON";

    private final ZSessionManager sessionManager;
    private final ChannelListRepository channelListRepository;
    private final ChannelListState channelListState;
    private final ColorHelper colorHelper;
    private final StaleGuideTracker staleGuideTracker;
    private final TenantConfig tenantConfig;
    private final List<ChannelData> channels = new ArrayList<>();
    private GuideView view;
    private boolean fullScreen;
    private boolean ready;
    /** The page was asked for since the view attached. */
    private boolean requested;
    private EpgDataContainer lastGuide;

    public GuidePresenter(ZSessionManager sessionManager, Resources resources, SessionService sessionService,
                          ChannelListRepository channelListRepository, PixelConverter pixelConverter,
                          ChannelCursorMapper channelCursorMapper, UriBuilderProvider uriBuilderProvider,
                          ChannelListState channelListState, ChannelListRepository channelsDataProvider,
                          ColorHelper colorHelper, StaleGuideTracker staleGuideTracker,
                          RecordingStateMapper recordingStateMapper, DateFormatter dateFormatter,
                          LocalRecordingRepository localRecordingRepository, EpgRepository epgRepository,
                          TenantConfig tenantConfig, GsonFactory gsonFactory, ContentAggregation contentAggregator,
                          FeatureFlags featureFlags) {
        this.sessionManager = sessionManager;
        this.channelListRepository = channelListRepository;
        this.channelListState = channelListState;
        this.colorHelper = colorHelper;
        this.staleGuideTracker = staleGuideTracker;
        this.tenantConfig = tenantConfig;
    }

    public void initialize(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void attachView(GuideView view) {
        this.view = view;
        channelListRepository.addListener(this);
        channelListRepository.load();
    }

    @Override
    public void detachView() {
        channelListRepository.removeListener(this);
        view = null;
        ready = false;
        requested = false;
    }

    @Override
    public void onResume() {
        // the page is first loaded here, once the view's own views are bound (the view attaches before it binds them)
        if (!requested || (ready && staleGuideTracker.isStale())) {
            refresh();
        }
    }

    public void refresh() {
        staleGuideTracker.reset();
        loadGuide();
    }

    private void loadGuide() {
        String base = tenantConfig.getWebBaseUrl();
        if (view == null) {
            return;
        }
        if (base == null || !sessionManager.isLoggedIn()) {
            view.hideContainer();
            return;
        }
        ready = false;
        requested = true;
        view.showLoading();
        // the page lies under the web base (path() would replace the base's own path)
        UriBuilderProvider.Builder url = new UriBuilderProvider.Builder(base + "guide")
                .appendQueryParameter("fullscreen", String.valueOf(fullScreen))
                .appendQueryParameter("background", colorHelper.formatHexColor(colorHelper.getColor(ColorIds.guideBackground)));
        // the page opens at the channel picked last
        if (channelListState.getSelectedCid() != null) {
            url.appendQueryParameter("channel", channelListState.getSelectedCid());
        }
        view.loadUrl(url.toString());
    }

    @Override
    public void onChannelsLoaded(ChannelListRepository repository) {
        channels.clear();
        channels.addAll(repository.getChannelList());
        if (view == null) {
            return;
        }
        String[] names = new String[channels.size()];
        int selected = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = channels.get(i).getChannel().getTitle();
            if (channels.get(i).getCid().equals(channelListState.getSelectedCid())) {
                selected = i;
            }
        }
        view.setItems(names);
        if (selected >= 0) {
            view.selectItem(selected, false);
        }
    }

    public void onPositionSelected(int position) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        String cid = channels.get(position).getCid();
        channelListState.setSelectedCid(cid);
        if (ready) {
            call("scrollToChannel('" + cid + "')");
        } else {
            // a page that has not reported ready takes no script: it is loaded again at the picked channel
            loadGuide();
        }
    }

    public void onGuideReady() {
        ready = true;
        staleGuideTracker.update();
        if (view != null) {
            view.showContainer();
        }
        if (lastGuide != null) {
            push(lastGuide);
        }
        if (channelListState.getSelectedCid() != null) {
            call("scrollToChannel('" + channelListState.getSelectedCid() + "')");
        }
    }

    /**
     * The page asks for the programs of a window (epoch seconds); it gets the kept power guide when
     * that covers the window, else the next broadcast.
     */
    public void onRequestPowerGuide(long start, long end) {
        if (lastGuide != null && lastGuide.getStartInSeconds() <= start && lastGuide.getEndInSeconds() >= end) {
            push(lastGuide);
        }
    }

    public void onBlockDisplayed(long start, long end) {
        if (view != null) {
            view.trackEvent("guide_block_" + start + "_" + end, view.getScreen());
        }
    }

    public void onPowerGuideBroadcast(Intent intent) {
        EpgDataContainer data = (EpgDataContainer) intent.getSerializableExtra(EXTRA_POWER_GUIDE_JSON);
        if (data == null) {
            return;
        }
        lastGuide = data;
        if (ready) {
            push(data);
        }
    }

    public void onUrlClicked(String url) {
        if (view != null) {
            view.openUri(Uri.parse(url), Tracking.Screen.GUIDE);
        }
    }

    private void push(EpgDataContainer data) {
        call("addPowerGuide(" + data.getStartInSeconds() + "," + data.getEndInSeconds() + "," + data.getResetJson()
                + "," + data.getPowerGuideJson() + ")");
    }

    private void call(String script) {
        if (view != null && ready) {
            view.loadUrl("javascript:lanvonexGuide." + script);
        }
    }

    public interface GuideView {
        void loadUrl(String url);

        void setItems(String[] items);

        void showLoading();

        void showContainer();

        void hideContainer();

        void selectItem(int position, boolean forwardSelection);

        int getSelectedPosition();

        void openUri(Uri uri, Tracking.TrackingObject trackingObject);

        void trackEvent(String event, Tracking.TrackingObject trackingObject);

        Tracking.TrackingObject getScreen();
    }
}

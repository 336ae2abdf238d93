/*
 * Static factory that builds a GuidePresenter by passing all nineteen arguments to its constructor
 * unchanged and in the same order, so callers get a presenter through one method.
 */
package com.lanvonex.mobile.components.guide;

import json.GsonFactory;

import android.content.res.Resources;

import app.ui.DateFormatter;
import app.featureflags.FeatureFlags;

import com.lanvonex.android.coremodule.util.PixelConverter;
import com.lanvonex.core.TenantConfig;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.contentaggregation.ContentAggregation;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import session.ZSessionManager;

import channellist.ChannelListRepository;
import channellist.ChannelListState;

public final class GuidePresenterFactory {

    /**
     * channelListRepository (fourth) and channelsDataProvider (ninth) share the type
     * ChannelListRepository, so swapping them at a call site or in the forwarded list would still
     * compile; keep their positions matching the GuidePresenter constructor. Nothing is validated,
     * so a null argument reaches the constructor as is.
     */
    public static GuidePresenter newInstance(ZSessionManager sessionManager, Resources resources, SessionService sessionService, ChannelListRepository channelListRepository, PixelConverter pixelConverter, ChannelCursorMapper channelCursorMapper, UriBuilderProvider uriBuilderProvider, ChannelListState channelListState, ChannelListRepository channelsDataProvider, ColorHelper colorHelper, StaleGuideTracker staleGuideTracker, RecordingStateMapper recordingStateMapper, DateFormatter dateFormatter, LocalRecordingRepository localRecordingRepository, EpgRepository epgRepository, TenantConfig tenantConfig, GsonFactory gsonFactory, ContentAggregation contentAggregator, FeatureFlags featureFlags) {
        return new GuidePresenter(sessionManager, resources, sessionService, channelListRepository, pixelConverter, channelCursorMapper, uriBuilderProvider, channelListState, channelsDataProvider, colorHelper, staleGuideTracker, recordingStateMapper, dateFormatter, localRecordingRepository, epgRepository, tenantConfig, gsonFactory, contentAggregator, featureFlags);
    }
}

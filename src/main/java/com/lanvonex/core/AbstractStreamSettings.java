/*
 * Base type for per-stream settings: subclasses must supply tracking info, an analytics identity
 * and a channel id, and may override the many feature checks, which default to fixed values here.
 * The only state is the AppSettings passed to the constructor. getEncodedKey looks up a value in
 * it, keyed by the subclass's channel id. hasEncodedKey, hasTrackingInfo and hasTrackingEvent are
 * final null checks over those getters, so they always follow the current overrides.
 */
package com.lanvonex.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AuthProvider;
import com.google.common.collect.Lists;
import com.lanvonex.core.tracking.TrackingIdentity;
import com.lanvonex.core.tracking.TrackingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractStreamSettings {
    /**
     * Read only by getEncodedKey, so a null source passed to the constructor fails with a
     * NullPointerException there, not at construction.
     */
    private AppSettings source;

    public AbstractStreamSettings(AppSettings source) {
        this.source = source;
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Final so that callers can rely on it agreeing with getTrackingInfo; it calls the abstract
     * getter on every check and does not cache.
     */
    public final boolean hasTrackingInfo() {
        return getTrackingInfo() != null;
    }

    @Nullable
    public abstract TrackingInfo getTrackingInfo();

    public boolean supportsZappFallback() {
        return false;
    }

    public boolean isPremium() {
        return false;
    }

    @Nullable
    public abstract TrackingIdentity getAnalyticsEvent();

    public final boolean hasTrackingEvent() {
        return getAnalyticsEvent() != null;
    }

    public boolean isCatchup() {
        return false;
    }

    public boolean isStartOver() {
        return false;
    }

    @Nullable
    public abstract String getChannelId();

    public boolean isDownloadable() {
        return false;
    }

    public boolean isOffline() {
        return false;
    }

    /**
     * Returns a boxed Boolean, unlike the primitive checks around it; an override returning null
     * would throw when a caller unboxes it into a boolean.
     */
    public Boolean getDefaultFlag() {
        return BooleanConstants.FALSE_VALUE;
    }

    public boolean isHiddenFromGuide() {
        return false;
    }

    public boolean isReplayable() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isRecordable() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    @NonNull
    public List<String> getExcludedRegions() {
        // Collections.emptyList is immutable, so callers must not add to it, unlike the fresh
        // lists returned further down.
        return Collections.emptyList();
    }

    public boolean isEnabledByDefault() {
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    public String getVersion() {
        return "2.2505.1";
    }

    /**
     * The key comes from getChannelId, which is nullable, so the lookup can receive null; what
     * comes back depends wholly on AppSettings.getConfigValue.
     */
    public final String getEncodedKey() {
        return source.getConfigValue(getChannelId());
    }

    @NonNull
    public List<String> getCountryCodesToDisplayReplayIndicator() {
        // Guava builds a new ArrayList on each call, so a caller can modify its copy without
        // affecting later results.
        return Lists.newArrayList(new String[]{"DE", "AT"});
    }

    /**
     * Also a fresh mutable list on each call, with entries in the order written.
     */
    public List<String> getSectionTypes() {
        return Lists.newArrayList(new String[]{"search", "settings", "guide", "favorites", "channel_list", "message_topics", "external_app", "vod_episode", "vod_series", "vod_movie", "tv_series", "tv_channel", "teaser_collection", "page", "none"});
    }

    @NonNull
    public String getPasswordResetUrl() {
        return "";
    }

    @NonNull
    public String getPrivacyPolicyUrl() {
        return "";
    }

    @Nullable
    public String getLink() {
        return null;
    }

    /**
     * A new empty list each call rather than a shared one, so callers may add to it.
     */
    public List<AuthProvider> getItems() {
        return new ArrayList<>();
    }

    @NonNull
    public String getTcfDomainId() {
        return "";
    }

    @NonNull
    public String getTermsAndConditionsUrl() {
        return "";
    }

    /**
     * Final and unboxes TRUE_VALUE, so it returns true for every subclass.
     */
    public final boolean isActive() {
        return BooleanConstants.TRUE_VALUE;
    }

    public boolean isLocked() {
        return false;
    }

    /**
     * Calls getEncodedKey, so each check repeats the full AppSettings lookup.
     */
    public final boolean hasEncodedKey() {
        return getEncodedKey() != null;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isPlayable() {
        return false;
    }

    public boolean isFavorite() {
        return false;
    }

    public boolean isNew() {
        return false;
    }

    public boolean isPinned() {
        return false;
    }

    public boolean isSelected() {
        return false;
    }
}

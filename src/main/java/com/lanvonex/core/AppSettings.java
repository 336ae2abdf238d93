/*
 * Wraps one SharedPreferences instance as typed getters and setters for app settings. Plain values
 * are read with a per-key default, while objects such as the audio track, failed subscription,
 * guide cache and buffer data are stored as Gson JSON strings. Several settings are also exposed
 * as RxJava observables through an RxPreferenceStore built on the same preferences. Tracking and
 * SSO defaults follow optedOutByDefault, so setOptedOutByDefault should run before those settings
 * are read or observed. The audio track and the metadata audio language clear each other. resetAll
 * restores the user-facing settings and leaves environment, device ID and cache keys in place.
 */
package com.lanvonex.core;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import analytics.AnalyticsSink;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.epg.CacheEntry;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.player.buffer.RunningAverage;
import com.lanvonex.core.service.response.PlaylistDurationResponse;

import device.identity.DeviceIdProvider;

import environment.ApiEnvironment;
import environment.EnvironmentDefaults;

import io.reactivex.rxjava3.functions.Function;

import hubview.HubViewType;

import json.GsonFactory;

import rxprefs.RxPreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Pair;

public class AppSettings {
    /**
     * Tag passed to Logger.warn when stored audio-track JSON cannot be parsed.
     */
    private static final String TAG = "f";
    /**
     * Package-visible and not final so tests can swap it; getOrCreateUuid calls it only while no
     * UUID is stored.
     */
    @VisibleForTesting
    DeviceIdProvider deviceIdProvider;
    private final SharedPreferences prefs;
    private final Gson gson;
    private final RxPreferenceStore rxPreferences;
    private final EnvironmentDefaults environmentDefaults;
    private final AnalyticsSink analyticsSink;
    /**
     * Starts false, so tracking and SSO defaults are true until setOptedOutByDefault is called;
     * changing it later only affects keys that have never been written.
     */
    private boolean optedOutByDefault = false;
    /**
     * Gson needs the full generic type captured by this TypeToken to rebuild a List of CacheEntry
     * objects; a raw List.class would give untyped map elements instead.
     */
    private final Type epgListType = new TypeToken<List<CacheEntry>>() {
    }.getType();
    /**
     * Full generic type for the list of Long pairs stored under the GUIDE_CACHE key.
     */
    private final Type rangeListType = new TypeToken<List<Pair<Long, Long>>>() {
    }.getType();

    /**
     * The RxPreferenceStore is built over the same prefs object, so the observe methods and the
     * plain getters and setters share one backing store.
     */
    public AppSettings(SharedPreferences prefs, EnvironmentDefaults environmentDefaults, DeviceIdProvider deviceIdProvider, AnalyticsSink analyticsSink) {
        this.prefs = prefs;
        rxPreferences = RxPreferenceStore.create(prefs);
        this.deviceIdProvider = deviceIdProvider;
        gson = GsonFactory.create();
        this.environmentDefaults = environmentDefaults;
        this.analyticsSink = analyticsSink;
        this.optedOutByDefault = optedOutByDefault;
    }

    /**
     * These three defaults are the inverse of optedOutByDefault and apply only while the matching
     * key has never been stored.
     */
    private boolean defaultSsoLogin() {
        return !optedOutByDefault;
    }

    private boolean defaultAnalyticsTracking() {
        return !optedOutByDefault;
    }

    private boolean defaultAdjustTracking() {
        return !optedOutByDefault;
    }

    /**
     * Stores the enum ordinal, so the value read back depends on the declaration order of
     * ApiEnvironment; reordering its constants changes what stored numbers map to. With nothing
     * stored, environmentDefaults supplies the environment.
     */
    public ApiEnvironment getZapiEnvironment() {
        ApiEnvironment apiEnvironmentDefault = environmentDefaults.getDefault();
        int selectedZapiEnvOrdinal = prefs.getInt(Key.ZAPI_ENVIRONMENT, apiEnvironmentDefault.ordinal());
        return ApiEnvironment.values()[selectedZapiEnvOrdinal];
    }

    /**
     * Example: ZRS was never set and the stored ZAPI ordinal is 2, so this returns values()[2];
     * ZRS follows ZAPI until setZrsEnvironment writes its own value.
     */
    public ApiEnvironment getZrsEnvironment() {
        // use current selected zapi environment as default
        int selectedZrsEnvOrdinal = prefs.getInt(Key.ZRS_ENVIRONMENT, getZapiEnvironment().ordinal());
        return ApiEnvironment.values()[selectedZrsEnvOrdinal];
    }

    /**
     * @param optedOutByDefault used for the default values of features without an explicit setting.
     *                          If optedOutByDefault is true, those features are disabled by default.
     */
    public void setOptedOutByDefault(boolean optedOutByDefault) {
        this.optedOutByDefault = optedOutByDefault;
    }


    /**
     * Each of the three values goes through its own editor and apply. A null isoString removes the
     * language key, so getSubtitleLanguage returns null afterwards.
     */
    public void setSubtitlePreferences(@Nullable String isoString, boolean isForcedSubtitle, boolean isSdhSubtitle) {
        prefs.edit().putString(Key.SUBTITLE_LANGUAGE_SELECTED, isoString).apply();
        prefs.edit().putBoolean(Key.FORCED_SUBTITLE_IS_SELECTED, isForcedSubtitle).apply();
        prefs.edit().putBoolean(Key.SDH_SUBTITLE_SELECTED, isSdhSubtitle).apply();
    }

    /**
     * Unlike the other setters, this uses commit, which writes to disk synchronously on the
     * calling thread; the lint warning for that is suppressed here.
     */
    @SuppressLint("ApplySharedPref")
    public void setZapiEnvironment(ApiEnvironment apiEnvironment) {
        prefs.edit().putInt(Key.ZAPI_ENVIRONMENT, apiEnvironment.ordinal()).commit();
    }

    /**
     * Checks the GUIDE_CACHE key, which getGuideCacheRanges reads and clearGuideCache removes. It
     * does not check the GUIDE_CACHE_UPDATED key that setGuideCache writes.
     */
    public boolean hasGuideCache() {
        return prefs.contains(Key.GUIDE_CACHE);
    }

    public void setZrsEnvironment(ApiEnvironment apiEnvironment) {
        prefs.edit().putInt(Key.ZRS_ENVIRONMENT, apiEnvironment.ordinal()).apply();
    }

    public boolean isVideoStatsEnabled() {
        return prefs.getBoolean(Key.VIDEO_STATS_ENABLED, false);
    }

    /**
     * Same key and same false default as isVideoStatsEnabled, so both report the same value.
     */
    public Observable<Boolean> observeVideoStatsEnabled() {
        return rxPreferences.getBoolean(Key.VIDEO_STATS_ENABLED, false).asObservable();
    }

    public void setVideoStatsEnabled(boolean enabled) {
        prefs.edit().putBoolean(Key.VIDEO_STATS_ENABLED, enabled).apply();
    }

    public boolean isDebugSettingsEnabled() {
        return prefs.getBoolean(Key.DEBUG_SETTINGS_ENABLED, false);
    }

    public void setDebugSettingsEnabled(boolean enabled) {
        prefs.edit().putBoolean(Key.DEBUG_SETTINGS_ENABLED, enabled).apply();
    }

    public boolean isRecentlyLoggedIn() {
        return prefs.getBoolean(Key.RECENTLY_LOGGED_IN, false);
    }

    public void setRecentlyLoggedIn(boolean recentlyLoggedIn) {
        prefs.edit().putBoolean(Key.RECENTLY_LOGGED_IN, recentlyLoggedIn).apply();
    }

    public boolean isShowOnlyFavorites() {
        return prefs.getBoolean(Key.SHOW_ONLY_FAVORITES, false);
    }

    public boolean isSsoLoginEligible() {
        return prefs.getBoolean(Key.SSO_LOGIN_ELIGIBLE, defaultSsoLogin());
    }

    /**
     * The default is evaluated when this observable is created, so a later setOptedOutByDefault
     * does not change the fallback of a stream that already exists.
     */
    public Observable<Boolean> observeSsoLoginEligible() {
        return rxPreferences.getBoolean(Key.SSO_LOGIN_ELIGIBLE, defaultSsoLogin()).asObservable();
    }

    /**
     * A null instant is stored as -1 rather than removing the key; otherwise the instant's epoch
     * milliseconds are stored.
     */
    public void setLastUsageWarningResetTime(@Nullable org.joda.time.Instant lastResetWarning) {
        if (lastResetWarning == null) {
            prefs.edit().putLong(Key.LAST_USAGE_WARNING_RESET_TIME, -1L).apply();
            return;
        }
        prefs.edit().putLong(Key.LAST_USAGE_WARNING_RESET_TIME, lastResetWarning.getMillis()).apply();
    }

    public boolean isInAppMessageEligible() {
        return prefs.getBoolean(Key.IN_APP_MESSAGE_ELIGIBLE, false);
    }

    public boolean isSdhSubtitleSelected() {
        return prefs.getBoolean(Key.SDH_SUBTITLE_SELECTED, false);
    }

    public boolean isForcedSubtitleSelected() {
        return prefs.getBoolean(Key.FORCED_SUBTITLE_IS_SELECTED, false);
    }

    public void setInAppMessageEligible(boolean isEligible) {
        prefs.edit().putBoolean(Key.IN_APP_MESSAGE_ELIGIBLE, isEligible).apply();
    }

    /**
     * Writes only when the requested value differs from the stored one, with a missing key read as
     * false. Calling it with the current value leaves prefs untouched.
     */
    public void setShowOnlyFavorites(boolean showOnlyFavorites) {
        boolean oldValue = prefs.getBoolean(Key.SHOW_ONLY_FAVORITES, false);
        if (oldValue && !showOnlyFavorites) {
            prefs.edit().putBoolean(Key.SHOW_ONLY_FAVORITES, false).apply();
        } else if (!oldValue && showOnlyFavorites) {
            prefs.edit().putBoolean(Key.SHOW_ONLY_FAVORITES, true).apply();
        }
    }

    public Observable<Boolean> observeShowOnlyFavorites() {
        return rxPreferences.getBoolean(Key.SHOW_ONLY_FAVORITES, false).asObservable();
    }

    public boolean isAnalyticsTrackingEnabled() {
        return prefs.getBoolean(Key.ANALYTICS_TRACKING_ENABLED, defaultAnalyticsTracking());
    }

    public Observable<Boolean> observeAnalyticsTracking() {
        return rxPreferences.getBoolean(Key.ANALYTICS_TRACKING_ENABLED, defaultAnalyticsTracking()).asObservable();
    }

    /**
     * Compares against the default-aware value, so with the key absent and enabled equal to the
     * default nothing is written and the setting keeps following optedOutByDefault. Example:
     * optedOutByDefault is false, the key is absent and enabled is true, so there is no write;
     * after setOptedOutByDefault(true) this setting reads false.
     */
    public void setAnalyticsTrackingEnabled(boolean enabled) {
        if (prefs.getBoolean(Key.ANALYTICS_TRACKING_ENABLED, defaultAnalyticsTracking()) != enabled) {
            prefs.edit().putBoolean(Key.ANALYTICS_TRACKING_ENABLED, enabled).apply();
        }
    }

    public boolean isAdjustTrackingEnabled() {
        return prefs.getBoolean(Key.ADJUST_TRACKING_ENABLED, defaultAdjustTracking());
    }

    public Observable<Boolean> observeAdjustTracking() {
        return rxPreferences.getBoolean(Key.ADJUST_TRACKING_ENABLED, defaultAdjustTracking()).asObservable();
    }

    /**
     * Same write-only-on-change rule as setAnalyticsTrackingEnabled, applied to the Adjust key and
     * its default.
     */
    public void setAdjustTrackingEnabled(boolean enabled) {
        if (prefs.getBoolean(Key.ADJUST_TRACKING_ENABLED, defaultAdjustTracking()) != enabled) {
            prefs.edit().putBoolean(Key.ADJUST_TRACKING_ENABLED, enabled).apply();
        }
    }

    /**
     * True until markFirstStartDone stores false; resetAll does not touch this key.
     */
    public boolean isFirstStart() {
        return prefs.getBoolean(Key.APP_FIRST_START, true);
    }

    public void markFirstStartDone() {
        prefs.edit().putBoolean(Key.APP_FIRST_START, false).apply();
    }

    @Nullable
    public String getSubtitleLanguage() {
        return prefs.getString(Key.SUBTITLE_LANGUAGE_SELECTED, null);
    }

    /**
     * Get the audio language (MediaTrack or metadata) that is set.
     *
     * @return ISO code for the set audio language
     */
    @Nullable
    public String getAudioLanguage() {
        // A parsed track wins: its ISO 639-1 code is returned even when that code is null and a
        // metadata language is stored. The metadata language is used only when no track is stored
        // or the stored JSON does not parse.
        String metadataAudioLang = getMetadataAudioLanguage();
        MediaTrack audioTrack = getAudioTrack();
        if (audioTrack != null) {
            return audioTrack.getLanguageIso639_1();
        }
        return metadataAudioLang;
    }

    public boolean isAudioLanguageDolby() {
        return prefs.getBoolean(Key.AUDIO_LANGUAGE_SELECTED_IS_DOLBY, false);
    }

    public void setAudioLanguageDolby(boolean dolby) {
        prefs.edit().putBoolean(Key.AUDIO_LANGUAGE_SELECTED_IS_DOLBY, dolby).apply();
    }

    /**
     * Set the selected audio language.
     *
     * @param mediaTrack Track that was selected
     */
    public void setAudioTrack(@Nullable MediaTrack mediaTrack) {
        // The track is written with a fresh default Gson, matching getAudioTrack, rather than the
        // shared gson field. A null track serializes to the JSON text null, which reads back as
        // null.
        prefs.edit().putString(Key.AUDIO_LANGUAGE_SELECTED, new Gson().toJson(mediaTrack)).apply();
        // Storing a real track clears the metadata language, so getAudioLanguage is left with one
        // source.
        if (mediaTrack != null) {
            setMetadataAudioLanguage(null);
        }
    }

    @Nullable
    public MediaTrack getAudioTrack() {
        String json = prefs.getString(Key.AUDIO_LANGUAGE_SELECTED, null);
        // A missing key gives a null string, for which Gson returns null. Malformed JSON is logged
        // and also yields null, so callers see the same result in both cases.
        try {
            return new Gson().fromJson(json, MediaTrack.class);
        } catch (JsonSyntaxException e) {
            Logger.warn(TAG, e.getMessage());
        }
        return null;
    }

    @Nullable
    public String getMetadataAudioLanguage() {
        return prefs.getString(Key.METADATA_AUDIO_LANGUAGE_SELECTED, null);
    }

    /**
     * Sets the audio language taken directly from the metadata and clears a selected audio track.
     *
     * @param language ISO code of the language.
     */
    public void setMetadataAudioLanguage(@Nullable String language) {
        prefs.edit().putString(Key.METADATA_AUDIO_LANGUAGE_SELECTED, language).apply();
        // The null checks here and in setAudioTrack stop the two methods from calling each other
        // endlessly: clearing one side never calls the other.
        if (language != null) {
            setAudioTrack(null);
        }
    }

    public void clearCachedCrash() {
        prefs.edit().remove(Key.PREF_KEY_CACHED_CRASH).apply();
    }

    /**
     * Returns the empty string when no crash is cached, including after clearCachedCrash.
     */
    public String getCachedCrash() {
        return prefs.getString(Key.PREF_KEY_CACHED_CRASH, "");
    }

    /**
     * Clears both audio sources and the Dolby flag. Subtitle keys are not touched here; resetAll
     * clears them separately through setSubtitlePreferences.
     */
    public void resetLanguageSettings() {
        setMetadataAudioLanguage(null);
        setAudioTrack(null);
        setAudioLanguageDolby(false);
    }

    /**
     * Defaults to true until setForceAutoEnabledSubtitles stores a value; resetAll restores true.
     */
    public Boolean getForceAutoEnabledSubtitles() {
        return prefs.getBoolean(Key.FORCE_AUTO_ENABLED_SUBTITLES, true);
    }

    public void setForceAutoEnabledSubtitles(boolean forceAutoEnabledSubtitles) {
        prefs.edit().putBoolean(Key.FORCE_AUTO_ENABLED_SUBTITLES, forceAutoEnabledSubtitles).apply();
    }

    public void markCookieMigrationDone() {
        prefs.edit().putBoolean(Key.COOKIE_NEED_MIGRATION_FROM_WEBKIT, false).apply();
    }

    /**
     * Reports true until markCookieMigrationDone stores false.
     */
    public boolean isCookieMigrationNeeded() {
        return prefs.getBoolean(Key.COOKIE_NEED_MIGRATION_FROM_WEBKIT, true);
    }

    public void setPreviousVersionCode(int versionCode) {
        prefs.edit().putInt(Key.APP_PREVIOUS_VERSION_CODE, versionCode).apply();
    }

    /**
     * Returns -1 when no version was ever stored. CoreApplication.needsUpgrade treats that as
     * below its threshold, so a fresh install counts as an upgrade.
     */
    public int getPreviousVersionCode() {
        return prefs.getInt(Key.APP_PREVIOUS_VERSION_CODE, -1);
    }

    @Nullable
    public String getLoginToken() {
        return prefs.getString(Key.LOGIN_TOKEN, null);
    }

    /**
     * Passing null removes the key, which resetAll relies on to clear the token.
     */
    public void setLoginToken(String loginToken) {
        prefs.edit().putString(Key.LOGIN_TOKEN, loginToken).apply();
    }

    public void setAutoPipOnAppLeave(boolean showToast) {
        prefs.edit().putBoolean(Key.AUTO_PIP_ON_APP_LEAVE_ENABLED, showToast).apply();
    }

    /**
     * Enabled by default while the key has never been written.
     */
    public boolean isAutoPipOnAppLeaveEnabled() {
        return prefs.getBoolean(Key.AUTO_PIP_ON_APP_LEAVE_ENABLED, true);
    }

    /**
     * Returns the empty string when unset, including after resetAll passes null to the setter.
     */
    public String getFullScreenVideoMode() {
        return prefs.getString(Key.FULL_SCREEN_VIDEO_MODE, "");
    }

    public void setFullScreenVideoMode(String fullScreenVideoMode) {
        prefs.edit().putString(Key.FULL_SCREEN_VIDEO_MODE, fullScreenVideoMode).apply();
    }

    public void setEasycastDeviceId(String deviceId) {
        prefs.edit().putString(Key.EASYCAST_DEVICE_ID, deviceId).apply();
    }

    public void setEasycastDeviceName(String deviceName) {
        prefs.edit().putString(Key.EASYCAST_DEVICE_NAME, deviceName).apply();
    }

    /**
     * Null removes the key; otherwise the subscription is stored as JSON written by the shared
     * gson.
     */
    public void setFailedSubscription(PendingSubscription subscription) {
        if (subscription == null) {
            prefs.edit().putString(Key.FAILED_SUBSCRIPTION, null).apply();
            return;
        }
        String json = gson.toJson(subscription);
        prefs.edit().putString(Key.FAILED_SUBSCRIPTION, json).apply();
    }

    public PendingSubscription getFailedSubscription() {
        String subscriptionAsJson = prefs.getString(Key.FAILED_SUBSCRIPTION, null);
        // A missing key returns null. Unlike getAudioTrack, parse errors are not caught here and
        // propagate to the caller.
        if (subscriptionAsJson != null) {
            return gson.fromJson(subscriptionAsJson, PendingSubscription.class);
        }
        return null;
    }

    /**
     * @return previously fetched cache entries, produce empty list if "guide_cache_updated" prefs entry doesn't exist
     */
    @NonNull
    public List<CacheEntry> getUpdatedGuideCache() {
        // Reads the key that setGuideCache writes, and returns a fresh empty list when that key is
        // absent.
        if (prefs.contains(Key.GUIDE_CACHE_UPDATED)) {
            String json = prefs.getString(Key.GUIDE_CACHE_UPDATED, null);
            return gson.fromJson(json, epgListType);
        }
        return new ArrayList<>();
    }

    /**
     * Returns an empty list when GUIDE_CACHE is absent. No method in this class writes that key;
     * only hasGuideCache, this method and clearGuideCache use it.
     */
    public List<Pair<Long, Long>> getGuideCacheRanges() {
        if (prefs.contains(Key.GUIDE_CACHE)) {
            String json = prefs.getString(Key.GUIDE_CACHE, null);
            return gson.fromJson(json, rangeListType);
        }
        return new ArrayList<>();
    }

    public void setGuideCache(List<CacheEntry> guideCache) {
        // Serializes with epgListType so the element type matches what getUpdatedGuideCache reads
        // back.
        prefs.edit().putString(Key.GUIDE_CACHE_UPDATED, gson.toJson(guideCache, epgListType)).apply();
    }

    public void clearGuideCache() {
        prefs.edit().remove(Key.GUIDE_CACHE).apply();
    }

    public boolean isOpenDrawerAtStartup() {
        return prefs.getBoolean(Key.OPEN_DRAWER_AT_STARTUP, true);
    }

    public void setOpenDrawerAtStartup(boolean value) {
        prefs.edit().putBoolean(Key.OPEN_DRAWER_AT_STARTUP, value).apply();
    }

    public void setLauncherChannelId(long channelId) {
        prefs.edit().putLong(Key.LAUNCHER_ALL_CHANNELS_CHANNEL_ID, channelId).apply();
    }

    public void setKeyStreamStatisticsViewEnabled(boolean isKeyStreamStatisticsViewEnabled) {
        prefs.edit().putBoolean(Key.KEY_STREAM_STATISTICS_VIEW_ENABLED, isKeyStreamStatisticsViewEnabled).apply();
    }

    /**
     * Copying into a HashSet drops duplicates and order: [a, b, a] is stored as two entries, and
     * their read-back order is unspecified.
     */
    public void setVodSubscriptions(List<String> subdomainIds) {
        Set<String> subdomainSet = new HashSet<>(subdomainIds);
        prefs.edit().putStringSet(Key.VOD_SUBSCRIPTIONS_UPDATED, subdomainSet).apply();
    }

    /**
     * Called only from resetAll; removing the key makes getVodSubscriptions return an empty list.
     */
    private void clearVodSubscriptions() {
        prefs.edit().remove(Key.VOD_SUBSCRIPTIONS_UPDATED).apply();
    }

    public List<String> getVodSubscriptions() {
        // The set returned by getStringSet is copied into a new list, so callers can change the
        // result without touching the preferences' own set. A missing key yields an empty list.
        Set<String> playlistDuration = prefs.getStringSet(Key.VOD_SUBSCRIPTIONS_UPDATED, null);
        if (playlistDuration != null) {
            return new ArrayList<>(playlistDuration);
        }
        return new ArrayList<>();
    }

    public void setBufferData(RunningAverage bufferData) {
        prefs.edit().putString(Key.BUFFER_DATA_HISTORIC, gson.toJson(bufferData, RunningAverage.class)).apply();
    }

    /**
     * Returns null when nothing has been stored, because Gson maps a null string to null.
     */
    public RunningAverage getBufferData() {
        String bufferData = prefs.getString(Key.BUFFER_DATA_HISTORIC, null);
        return gson.fromJson(bufferData, RunningAverage.class);
    }

    public void setLastStart(long lastStart) {
        prefs.edit().putLong(Key.LAST_START, lastStart).apply();
    }

    public void setLastLiveChannel(String lastLiveChannel) {
        prefs.edit().putString(Key.LAST_LIVE_CHANNEL, lastLiveChannel).apply();
    }

    public String getLastLiveChannel() {
        return prefs.getString(Key.LAST_LIVE_CHANNEL, null);
    }

    @NonNull
    public HubViewType getSelectedHubViewType() {
        // A missing key falls back to GRID's int value, and the stored int is mapped back through
        // HubViewType.fromValue.
        int gridType = prefs.getInt(Key.SELECTED_HUB_VIEW_TYPE, HubViewType.GRID.getValue());
        return HubViewType.Companion.fromValue(gridType);
    }

    public void setSelectedHubViewType(HubViewType hubViewType) {
        prefs.edit().putInt(Key.SELECTED_HUB_VIEW_TYPE, hubViewType.getValue()).apply();
    }

    /**
     * Reads no preference: the key is passed to analyticsSink.sanitize and that result is returned
     * as is.
     */
    String getConfigValue(String key) {
        return analyticsSink.sanitize(key);
    }

    /**
     * The string values are the persisted key names; changing one leaves any data stored under the
     * old name unreachable.
     */
    private static class Key {
        // ZAPI ENVIRONMENT
        static final String ZAPI_ENVIRONMENT = "zapi_environment";
        static final String SUBTITLE_LANGUAGE_SELECTED = "subtitle_lang_selected";
        static final String FORCED_SUBTITLE_IS_SELECTED = "forced_subtitle_is_selected";
        static final String SDH_SUBTITLE_SELECTED = "sdh_subtitle_selected";
        // ZRS ENVIRONMENT
        static final String ZRS_ENVIRONMENT = "zrs_environment";
        static final String VIDEO_STATS_ENABLED = "video_stats_enabled";
        static final String DEBUG_SETTINGS_ENABLED = "debug_settings_enabled";
        static final String SSO_LOGIN_ELIGIBLE = "sso_login_eligible";
        static final String RECENTLY_LOGGED_IN = "recenty_logged_in";
        static final String IN_APP_MESSAGE_ELIGIBLE = "in_app_message_eligible";
        static final String SHOW_ONLY_FAVORITES = "show_only_favorites";
        static final String ANALYTICS_TRACKING_ENABLED = "analytics_tracking_enabled";
        static final String ADJUST_TRACKING_ENABLED = "adjust_tracking_enabled";
        static final String APP_FIRST_START = "first_start";
        static final String LAST_USAGE_WARNING_RESET_TIME = "last_usage_warning_reset_time";

        static final String AUDIO_LANGUAGE_SELECTED = "audio_lang_selected";
        static final String AUDIO_LANGUAGE_SELECTED_IS_DOLBY = "audio_language_selected_is_dolby";
        static final String METADATA_AUDIO_LANGUAGE_SELECTED = "metadata_audio_lang_selected";
        static final String PREF_KEY_CACHED_CRASH = "cached_crash";
        static final String FORCE_AUTO_ENABLED_SUBTITLES = "force_auto_enabled_subtitles";
        static final String COOKIE_NEED_MIGRATION_FROM_WEBKIT = "COOKIE_NEED_MIGRATION_FROM_WEBKIT";
        static final String APP_PREVIOUS_VERSION_CODE = "app_previous_version_code";
        static final String LOGIN_TOKEN = "login_token";
        static final String AUTO_PIP_ON_APP_LEAVE_ENABLED = "auto_pip_on_app_leave_enabled";
        static final String FULL_SCREEN_VIDEO_MODE = "full_screen_video_mode";
        static final String EASYCAST_DEVICE_ID = "easycast_device_id";
        static final String EASYCAST_DEVICE_NAME = "easycast_device_name";
        static final String FAILED_SUBSCRIPTION = "failed_subscription";
        static final String GUIDE_CACHE_UPDATED = "guide_cache_updated";
        static final String GUIDE_CACHE = "guide_cache";
        static final String OPEN_DRAWER_AT_STARTUP = "open_drawer_at_startup";
        static final String LAUNCHER_ALL_CHANNELS_CHANNEL_ID = "launcher_all_channels_channel_id";
        static final String KEY_STREAM_STATISTICS_VIEW_ENABLED = "key_stream_statistics_view_enabled";
        static final String VOD_SUBSCRIPTIONS_UPDATED = "vod_subscriptions_updated";
        static final String BUFFER_DATA_HISTORIC = "buffer_data_historic";
        static final String LAST_START = "last_start";
        static final String LAST_LIVE_CHANNEL = "last_live_channel";
        static final String UUID = "uuid";
        static final String SELECTED_HUB_VIEW_TYPE = "selected_hub_view_type";
    }

    /**
     * Restores defaults for user-facing settings by calling the normal setters, so each setter's
     * rules still apply. Environments, UUID, first-start flag, previous version code, guide
     * caches, buffer data and playlist duration keep their stored values.
     */
    public void resetAll() {
        setLoginToken(null);
        setFailedSubscription(null);
        setShowOnlyFavorites(false);
        // With optedOutByDefault true and the key absent, the current value reads false, so this
        // writes an explicit true that overrides the opt-out default from then on.
        setAnalyticsTrackingEnabled(true);
        setAdjustTrackingEnabled(true);
        setLastUsageWarningResetTime(null);
        setDebugSettingsEnabled(false);
        setVideoStatsEnabled(false);
        setKeyStreamStatisticsViewEnabled(false);
        setEasycastDeviceId(null);
        setEasycastDeviceName(null);
        setLauncherChannelId(-1);
        setOpenDrawerAtStartup(true);
        setSelectedHubViewType(HubViewType.GRID);
        clearVodSubscriptions();
        setLastLiveChannel(null);
        setFullScreenVideoMode(null);
        resetLanguageSettings();
        setSubtitlePreferences(null, false, false);
        setForceAutoEnabledSubtitles(true);
    }

    @SuppressLint("HardwareIds")
    public String getOrCreateUuid() {
        // The first call asks deviceIdProvider for an ID and persists it. Every later call returns
        // that stored value, even if the provider would now give another.
        if (prefs.contains(Key.UUID)) {
            return prefs.getString(Key.UUID, "");
        } else {
            String generatedUuid = deviceIdProvider.deviceId();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(Key.UUID, generatedUuid);
            editor.apply();
            return generatedUuid;
        }
    }

    /**
     * True only for a stored, non-empty value; a missing key reads as the empty string and gives
     * false.
     */
    public boolean hasUuid() {
        String uuid = prefs.getString(Key.UUID, "");
        return uuid != null && !uuid.equals("");
    }

    public void setPlaylistDuration(PlaylistDurationResponse playlistDuration) {
        // Stored in minutes under a literal key that observePlaylistDuration reads.
        prefs.edit().putInt("playlist_duration", playlistDuration.getPlaylistDurationInMinutes()).apply();
    }

    public Observable<org.joda.time.Duration> observePlaylistDuration() {
        // The default of 0 minutes gives a zero Duration. Each emitted minute count becomes
        // milliseconds, so 5 becomes 300000. The multiplication happens in int, so the result is
        // exact only up to 35791 minutes.
        return this.rxPreferences.getInteger("playlist_duration", 0).asObservable().map(new Function<Integer, org.joda.time.Duration>() {
            @Override
            public org.joda.time.Duration apply(Integer dur) {
                return new org.joda.time.Duration(dur.intValue() * 60000);
            }
        });
    }
}

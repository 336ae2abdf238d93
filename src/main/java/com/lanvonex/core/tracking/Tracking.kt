/*
 * Defines the fixed TrackingObject labels that screens, sources, categories and actions report
 * under, grouped in nested objects. Its equality covers both the label and the interaction data,
 * but its parcel form holds only the label. Several groups reuse a label string: "player",
 * "vod_movie", "recording", "error", "start", "teaser_collection" and "series" each appear twice
 * or more. Constants that share a label compare equal whenever their interaction data does, so
 * equals cannot tell which group they came from.
 */
package com.lanvonex.core.tracking

import analytics.events.StreamRequestEvent
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * The labels that screens, sources, categories and actions are tracked under. Every constant is a
 * [TrackingObject], so any of them fills a tracking slot of [TrackingDispatcher].
 */
object Tracking {

    /**
     * A tracking label, optionally carrying the interaction that led to it. Two objects are equal
     * when label and interaction data are.
     */
    open class TrackingObject @JvmOverloads constructor(
        val label: String,
        val interactionTrackingData: InteractionTrackingData =
            InteractionTrackingData(StreamRequestEvent.UserInteraction.DefaultInteraction)
    ) : android.os.Parcelable {
        // Parcelled by label only; the interaction data is not carried across.
        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = parcel.writeString(label)

        /**
         * The parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : android.os.Parcelable.Creator<TrackingObject> {
            /**
             * Rebuilds the object from the label alone, so it gets the default interaction data
             * whatever was written. The !! throws only if this position holds null, which
             * writeToParcel never writes because label is non-null.
             */
            override fun createFromParcel(parcel: android.os.Parcel) = TrackingObject(parcel.readString()!!)
            override fun newArray(size: Int): Array<TrackingObject?> = arrayOfNulls(size)
        }

        /**
         * The check is an is-test, not an exact class match. A subclass such as SETTINGS therefore
         * equals a plain TrackingObject with the same label and interaction data.
         */
        override fun equals(other: Any?): Boolean =
            other is TrackingObject && other.label == label && other.interactionTrackingData == interactionTrackingData

        /**
         * Uses the same two fields as equals, so objects that are equal hash alike.
         */
        override fun hashCode(): Int = 31 * label.hashCode() + interactionTrackingData.hashCode()

        /**
         * Returns the bare label, so string templates and concatenation yield only the label text.
         */
        override fun toString(): String = label
    }

    @JvmField val DEFAULT = TrackingObject("default")
    @JvmField val NONE = TrackingObject("")

    /**
     * When passed as the screen, these labels reach AnalyticsTracker as the "screen_name"
     * parameter.
     */
    object Screen {
        @JvmField val PLAYER = TrackingObject("player")
        @JvmField val PLAYER_RECORDING = TrackingObject("player_recording")
        @JvmField val FULLSCREEN = TrackingObject("fullscreen")
        @JvmField val ZAPPING = TrackingObject("zapping")
        @JvmField val ZAPPING_SWIPE = TrackingObject("zapping_swipe")
        @JvmField val SEARCH_RESULTS = TrackingObject("search_results")
        @JvmField val DETAILS = TrackingObject("details")
        @JvmField val SERIES = TrackingObject("series")
        @JvmField val SERIES_SEASON = TrackingObject("series_season")
        @JvmField val VOD_MOVIE = TrackingObject("vod_movie")
        @JvmField val HUB = TrackingObject("hub")
        @JvmField val HUB_PAGE = TrackingObject("hub_page")
        @JvmField val HUB_DRILLDOWN = TrackingObject("hub_drilldown")
        @JvmField val CHANNEL_HUB = TrackingObject("channel_hub")
        @JvmField val REPLAY_HUB = TrackingObject("replay_hub")
        @JvmField val TEASER_COLLECTION = TrackingObject("teaser_collection")
        @JvmField val HIGHLIGHTS = TrackingObject("highlights")
        @JvmField val RECORDINGS = TrackingObject("recordings")
        @JvmField val CHANNELS = TrackingObject("channels")
        @JvmField val CHANNEL_LIST = TrackingObject("channel_list")
        @JvmField val GUIDE = TrackingObject("guide")
        @JvmField val LOGIN = TrackingObject("login")
        @JvmField val SHOP = TrackingObject("shop")
        @JvmField val SESSION_RESET = TrackingObject("session_reset")
        // The player names its fallback and restart screens only by these short names.
        @JvmField val S = TrackingObject("S")
        @JvmField val T = TrackingObject("T")

        /** The settings screen, with the events of its two stream-quality pickers. */
        object SETTINGS : TrackingObject("settings") {
            // Each call makes a new object named from the parent's label, "settings_wifi_quality".
            // It equals earlier results whenever the interaction data does.
            fun wifiQualityEvent() = TrackingObject("${label}_wifi_quality")
            // Builds "settings_mobile_quality" the same way.
            fun mobileQualityEvent() = TrackingObject("${label}_mobile_quality")
        }
    }

    /**
     * START, ERROR, PLAYER, VOD_MOVIE and RECORDING share their labels with constants in other
     * groups.
     */
    object TrackingSource {
        @JvmField val LIVE = TrackingObject("live")
        @JvmField val TIMESHIFT = TrackingObject("timeshift")
        @JvmField val LPVR_TIMESHIFT = TrackingObject("lpvr_timeshift")
        @JvmField val REPLAY = TrackingObject("replay")
        @JvmField val RECORDING = TrackingObject("recording")
        @JvmField val LOCAL_RECORDING = TrackingObject("local_recording")
        @JvmField val SERIES_RECORDING = TrackingObject("series_recording")
        @JvmField val STOP_SERIES_RECORDING = TrackingObject("stop_series_recording")
        @JvmField val RECORDING_INFO = TrackingObject("recording_info")
        @JvmField val VOD = TrackingObject("vod")
        @JvmField val VOD_MOVIE = TrackingObject("vod_movie")
        @JvmField val PLAYER = TrackingObject("player")
        @JvmField val START = TrackingObject("start")
        @JvmField val STOP = TrackingObject("stop")
        @JvmField val ERROR = TrackingObject("error")
        @JvmField val ADD = TrackingObject("add")
        @JvmField val REMOVE = TrackingObject("remove")
        @JvmField val SORT = TrackingObject("sort")
        @JvmField val FILTER = TrackingObject("filter")
        @JvmField val SEASON_SELECTED = TrackingObject("season_selected")
        @JvmField val AD_LOADED = TrackingObject("ad_loaded")
        @JvmField val AD_STARTED = TrackingObject("ad_started")
        @JvmField val AD_COMPLETED = TrackingObject("ad_completed")
        @JvmField val AD_SKIPPED = TrackingObject("ad_skipped")
    }

    object TrackingCategory {
        /**
         * "ad" and "ads" are distinct labels, so these two never compare equal.
         */
        @JvmField val AD = TrackingObject("ad")
        @JvmField val ADS = TrackingObject("ads")
        @JvmField val TEASER_COLLECTION = TrackingObject("teaser_collection")
    }

    object Category {
        /**
         * RECORDING and ERROR repeat TrackingSource labels.
         */
        @JvmField val RECORDING = TrackingObject("recording")
        @JvmField val ERROR = TrackingObject("error")
        @JvmField val CASTING = TrackingObject("casting")
    }

    object TrackingAction {
        @JvmField val WATCH = TrackingObject("watch")
        @JvmField val FAVORITE = TrackingObject("favorite")
    }

    object Action {
        @JvmField val START = TrackingObject("start")
    }

    object Type {
        @JvmField val APP_START = TrackingObject("app_start")
    }

    object Events {
        /**
         * Carries the same label as Category.ERROR and TrackingSource.ERROR.
         */
        @JvmField val ERROR = TrackingObject("error")
    }

    object TrackingLabel {
        /**
         * Carries the same label as Screen.SERIES.
         */
        @JvmField val SERIES = TrackingObject("series")
    }
}

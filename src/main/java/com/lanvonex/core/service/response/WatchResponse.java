/*
 * Carries what the player needs for one watch request: Gson fills the fields from the JSON keys in
 * their annotations, and getters expose them. Two methods derive values instead of returning raw
 * fields: getUsageLeft turns a count of seconds into a Joda-Time Duration, and isLivePauseAllowed
 * maps the unregistered_timeshift string through the private TimeshiftStatus enum. The object can
 * be passed through an Android Parcel; writeToParcel and the protected constructor must handle the
 * same fourteen values in the same order after the parent's data.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanvonex.core.model.HbbTvApp;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo;
import com.lanvonex.network_util.response.ZapiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

/**
 * Watch response holding all information to play the requested content.
 */
public class WatchResponse extends ZapiResponse implements Serializable {
    /**
     * Android uses this to rebuild an instance from a Parcel through the protected constructor,
     * and to allocate arrays of the requested size.
     */
    public static final Parcelable.Creator<WatchResponse> CREATOR = new Parcelable.Creator<WatchResponse>() {
        @Override
        public WatchResponse createFromParcel(Parcel source) {
            return new WatchResponse(source);
        }

        @Override
        public WatchResponse[] newArray(int size) {
            return new WatchResponse[size];
        }
    };

    @SerializedName("stream")
    private StreamInfo streamInfo;

    /**
     * -1 is the starting value, and getUsageLeft returns null for any negative value.
     */
    @SerializedName("restricted_usage_expiration")
    private long usageLeftInSeconds = -1;

    /**
     * Starts at -1 and is returned unchanged by its getter, so callers see -1 unless Gson or a
     * Parcel set another value.
     */
    @SerializedName("youth_protection_pin_required_at")
    private long pinRequiredAtTimestampInSeconds = -1;

    @SerializedName("register_timeshift_allowed")
    private boolean registerTimeshiftAllowed;

    @SerializedName("unregistered_timeshift")
    private String unregisteredTimeshift;

    @SerializedName("drm_limit_applied")
    private boolean drmLimitApplied;

    @SerializedName("tracking")
    private WatchTrackingInfo watchTrackingInfo;

    @SerializedName("hbbtv_apps")
    private List<HbbTvApp> hbbTvAppsInfo;

    @SerializedName("csid")
    private String csid;

    @SerializedName("all_subtitles")
    private List<Subtitle> subtitles = null;

    @SerializedName("custom_data")
    private String customData = null;

    @SerializedName("auto_enabled_subtitles")
    private String autoEnabledSubtitlesLanguage = null;

    @SerializedName("nielsen_subbrand")
    private String nielsenSubBrand;

    @SerializedName("nielsen_station_id")
    private String nielsenStationId;

    public WatchResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * Returns null for a negative value; otherwise the seconds are multiplied by 1000 to give
     * milliseconds. For example, 90 becomes a Duration of 90000 ms, and 0 gives a zero-length
     * Duration rather than null.
     */
    public Duration getUsageLeft() {
        if (usageLeftInSeconds < 0) return null;
        return new Duration(usageLeftInSeconds * 1000L);
    }

    public long getPinRequiredAtTimestampInSeconds() {
        return pinRequiredAtTimestampInSeconds;
    }

    public boolean isRegisterTimeshiftAllowed() {
        return registerTimeshiftAllowed;
    }

    /**
     * Maps the server's timeshift string to a fixed set of states. Because the enum is private,
     * isLivePauseAllowed is its only user.
     */
    private enum TimeshiftStatus {
        AVAILABLE,
        ELIGIBLE,
        SUBSCRIBABLE,
        UNAVAILABLE,
        UNDEFINED;

        static TimeshiftStatus fromString(String timeshiftStatus) {
            return getTimeshiftStatus(timeshiftStatus);
        }

        /**
         * Matching is exact and case-sensitive: null, an unknown word, or a different spelling
         * such as "Available" all give UNDEFINED.
         */
        private static TimeshiftStatus getTimeshiftStatus(String timeshiftStatus) {
            if (timeshiftStatus == null) return UNDEFINED;
            switch (timeshiftStatus) {
                case "available":
                    return AVAILABLE;
                case "unavailable":
                    return UNAVAILABLE;
                case "eligible":
                    return ELIGIBLE;
                case "subscribable":
                    return SUBSCRIBABLE;
                default:
                    return UNDEFINED;
            }
        }
    }

    /**
     * True only when unregistered_timeshift is exactly "available"; every other state, including a
     * missing value, gives false.
     */
    public boolean isLivePauseAllowed() {
        switch (TimeshiftStatus.fromString(unregisteredTimeshift)) {
            case AVAILABLE:
                return true;
            case ELIGIBLE:
            case SUBSCRIBABLE:
            case UNAVAILABLE:
            case UNDEFINED:
                return false;
        }
        // Java does not treat a switch over an enum as exhaustive, so the method still needs a
        // return after the switch.
        return false;
    }

    public boolean isDrmLimitApplied() {
        return drmLimitApplied;
    }

    public WatchTrackingInfo getWatchTrackingInfo() {
        return watchTrackingInfo;
    }

    public List<HbbTvApp> getHbbTvAppsInfo() {
        return hbbTvAppsInfo;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public String getCustomData() { return customData; }

    @Override
    public String toString() {
        return "WatchResponse{" +
                "streamInfo=" + streamInfo +
                ", usageLeftInSeconds=" + usageLeftInSeconds +
                ", pinRequiredAtTimestampInSeconds=" + pinRequiredAtTimestampInSeconds +
                ", registerTimeshiftAllowed=" + registerTimeshiftAllowed +
                ", isDrmLimitApplied=" + drmLimitApplied +
                ", watchTrackingInfo=" + watchTrackingInfo +
                ", hbbTvAppsInfo=" + hbbTvAppsInfo +
                ", csid=" + csid +
                ", subtitles=" + subtitles +
                ", autoEnabledSubtitleLanguage" + autoEnabledSubtitlesLanguage +
                ", nielsenSubBrand" + nielsenSubBrand +
                ", nielsenStationId" + nielsenStationId +
                '}';
    }

    /**
     * Stays null unless the JSON contained auto_enabled_subtitles or a Parcel supplied a value.
     */
    @Nullable
    public String getAutoEnabledSubtitlesLanguage() {
        return autoEnabledSubtitlesLanguage;
    }

    public String getNielsenSubBrand() {
        return nielsenSubBrand;
    }

    public String getNielsenStationId() {
        return nielsenStationId;
    }


    public String getCsid() {
        return csid;
    }

    /**
     * Booleans are written as the ints 1 or 0 and read back by comparing with 1. The write order
     * differs from the field order, so any new value must be added at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.streamInfo, flags);
        dest.writeLong(this.usageLeftInSeconds);
        dest.writeLong(this.pinRequiredAtTimestampInSeconds);
        dest.writeInt(this.drmLimitApplied ? 1 : 0);
        dest.writeParcelable(this.watchTrackingInfo, flags);
        dest.writeList(hbbTvAppsInfo);
        dest.writeString(csid);
        dest.writeList(subtitles);
        dest.writeString(autoEnabledSubtitlesLanguage);
        dest.writeInt(this.registerTimeshiftAllowed ? 1 : 0);
        dest.writeString(unregisteredTimeshift);
        dest.writeString(customData);
        dest.writeString(nielsenSubBrand);
        dest.writeString(nielsenStationId);
    }

    protected WatchResponse(Parcel in) {
        super(in);
        this.streamInfo = in.readParcelable(StreamInfo.class.getClassLoader());
        this.usageLeftInSeconds = in.readLong();
        this.pinRequiredAtTimestampInSeconds = in.readLong();
        this.drmLimitApplied = in.readInt() == 1;
        this.watchTrackingInfo = in.readParcelable(WatchTrackingInfo.class.getClassLoader());
        // New lists are made before readList fills them, so after a Parcel round trip
        // hbbTvAppsInfo and subtitles are never null, even if they were null when written.
        this.hbbTvAppsInfo = new ArrayList<>();
        in.readList(this.hbbTvAppsInfo, HbbTvApp.class.getClassLoader());
        this.csid = in.readString();
        this.subtitles = new ArrayList<>();
        in.readList(this.subtitles, Subtitle.class.getClassLoader());
        this.autoEnabledSubtitlesLanguage = in.readString();
        this.registerTimeshiftAllowed = in.readInt() == 1;
        this.unregisteredTimeshift = in.readString();
        this.customData = in.readString();
        this.nielsenSubBrand = in.readString();
        this.nielsenStationId = in.readString();
    }
}

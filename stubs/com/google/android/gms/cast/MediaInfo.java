// Stand-in for the Cast SDK's MediaInfo (the Cast framework needs Google Play services, which this
// host lacks): the media a cast receiver is asked to play, with the members the app calls.
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Holds only the content id, URL, stream type, metadata, duration, start time, custom data and
 * tracks, with no content type, JSON form or equality check, unlike the Cast SDK's MediaInfo.
 */
public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;
    public static final long UNKNOWN_START_ABSOLUTE_TIME = -1L;

    private final String contentId;
    private String contentUrl;
    private int streamType = STREAM_TYPE_NONE;
    private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;
    private long startAbsoluteTime = UNKNOWN_START_ABSOLUTE_TIME;
    private JSONObject customData;
    private List<MediaTrack> mediaTracks = Collections.emptyList();

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() { return contentId; }
    public String getContentUrl() { return contentUrl; }
    public int getStreamType() { return streamType; }
    public MediaMetadata getMetadata() { return metadata; }
    public long getStreamDuration() { return streamDuration; }
    public long getStartAbsoluteTime() { return startAbsoluteTime; }
    public JSONObject getCustomData() { return customData; }
    public List<MediaTrack> getMediaTracks() { return mediaTracks; }

    public Writer getWriter() { return new Writer(); }

    /** Changes a built MediaInfo. */
    public class Writer {
        public Writer setStartAbsoluteTime(long time) {
            startAbsoluteTime = time;
            return this;
        }

        public Writer setMediaTracks(List<MediaTrack> tracks) {
            mediaTracks = tracks;
            return this;
        }
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) { info = new MediaInfo(contentId); }

        public Builder setContentUrl(String url) { info.contentUrl = url; return this; }
        public Builder setStreamType(int type) { info.streamType = type; return this; }
        public Builder setMetadata(MediaMetadata metadata) { info.metadata = metadata; return this; }
        public Builder setStreamDuration(long duration) { info.streamDuration = duration; return this; }
        public Builder setCustomData(JSONObject data) { info.customData = data; return this; }
        public MediaInfo build() { return info; }
    }
}

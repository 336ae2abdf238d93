// Stand-in for the Cast SDK's MediaTrack (the Cast framework needs Google Play services, which this
// host lacks): one audio, text or video track of the media a cast receiver plays.
package com.google.android.gms.cast;

public class MediaTrack {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long id;
    private final int type;
    private String language;

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() { return id; }
    public int getType() { return type; }
    public String getLanguage() { return language; }

    public static class Builder {
        private final MediaTrack track;

        public Builder(long trackId, int trackType) { track = new MediaTrack(trackId, trackType); }

        public Builder setLanguage(String language) { track.language = language; return this; }
        public MediaTrack build() { return track; }
    }
}

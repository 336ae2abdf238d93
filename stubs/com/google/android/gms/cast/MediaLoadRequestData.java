// Stand-in for the Cast SDK's MediaLoadRequestData (the Cast framework needs Google Play services,
// which this host lacks): what a cast receiver is asked to load, whether it starts at once, and where.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private boolean autoplay = true;
    private long currentTime;

    public MediaInfo getMediaInfo() { return mediaInfo; }
    public boolean getAutoplay() { return autoplay; }
    public long getCurrentTime() { return currentTime; }

    public static class Builder {
        private final MediaLoadRequestData data = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo info) { data.mediaInfo = info; return this; }
        public Builder setAutoplay(boolean autoplay) { data.autoplay = autoplay; return this; }
        public Builder setCurrentTime(long positionMs) { data.currentTime = positionMs; return this; }
        public MediaLoadRequestData build() { return data; }
    }
}

// Stand-in for the Cast SDK's MediaSeekOptions (the Cast framework needs Google Play services,
// which this host lacks): the position, in milliseconds, a cast receiver is asked to seek to.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    private long position;

    public long getPosition() { return position; }

    public static class Builder {
        private final MediaSeekOptions options = new MediaSeekOptions();

        public Builder setPosition(long positionMs) { options.position = positionMs; return this; }
        public MediaSeekOptions build() { return options; }
    }
}

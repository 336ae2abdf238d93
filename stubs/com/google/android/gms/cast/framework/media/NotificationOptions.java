// Stand-in for the Cast framework's NotificationOptions (the framework needs Google Play services,
// which this host lacks): the cast notification's actions, skip step, target activity and icons.
// The stand-in shows no notification; the skip step goes with the rewind and forward actions.
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private List<String> actions = new ArrayList<>();
    private int[] compatActionIndices = new int[0];
    private long skipStepMs = 10000L;
    private String targetActivityClassName;

    public long getSkipStepMs() { return skipStepMs; }

    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            options.actions = new ArrayList<>(actions);
            options.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) { options.skipStepMs = skipStepMs; return this; }
        public Builder setTargetActivityClassName(String className) { options.targetActivityClassName = className; return this; }
        // The icons are only kept by the real notification; the stand-in draws none.
        public Builder setSmallIconDrawableResId(int resId) { return this; }
        public Builder setRewind30DrawableResId(int resId) { return this; }
        public Builder setForward30DrawableResId(int resId) { return this; }
        public Builder setPlayDrawableResId(int resId) { return this; }
        public Builder setPauseDrawableResId(int resId) { return this; }
        public Builder setStopLiveStreamDrawableResId(int resId) { return this; }
        public Builder setDisconnectDrawableResId(int resId) { return this; }
        public NotificationOptions build() { return options; }
    }
}

// Stand-in for the Cast framework's CastMediaOptions (the framework needs Google Play services,
// which this host lacks): the media notification's options and the app's media intent receiver.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private NotificationOptions notificationOptions;
    private String mediaIntentReceiverClassName = MediaIntentReceiver.class.getName();

    public NotificationOptions getNotificationOptions() { return notificationOptions; }

    public static class Builder {
        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setNotificationOptions(NotificationOptions notificationOptions) { options.notificationOptions = notificationOptions; return this; }
        public Builder setMediaIntentReceiverClassName(String className) { options.mediaIntentReceiverClassName = className; return this; }
        public CastMediaOptions build() { return options; }
    }
}

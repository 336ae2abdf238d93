package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's playback and notification settings, stored as JSON by SettingsPrefs. A null bitrate
 * means "not chosen yet"; SettingsPrefs.load fills in the defaults.
 */
public class SettingsInfo {

    @SerializedName("wifi_bitrate")
    private Bitrate wifiBitrate;

    @SerializedName("mobile_bitrate")
    private Bitrate mobileBitrate;

    @SerializedName("push_notifications_enabled")
    private boolean pushNotificationsEnabled = true;

    public Bitrate getWifiBitrate() {
        return wifiBitrate;
    }

    public void setWifiBitrate(Bitrate wifiBitrate) {
        this.wifiBitrate = wifiBitrate;
    }

    public Bitrate getMobileBitrate() {
        return mobileBitrate;
    }

    public void setMobileBitrate(Bitrate mobileBitrate) {
        this.mobileBitrate = mobileBitrate;
    }

    public boolean arePushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    public void setPushNotificationsEnabled(boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }
}

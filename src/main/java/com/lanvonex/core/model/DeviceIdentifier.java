package com.lanvonex.core.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifies this device to the backend and the player: model, brand, a stable id and whether it is
 * a big screen (TV) or a mobile device.
 */
public class DeviceIdentifier {

    public enum Type {
        ANDROID_MOBILE("android"),
        ANDROID_BIGSCREEN("android_tv");

        public final String serialized;

        Type(String serialized) {
            this.serialized = serialized;
        }
    }

    private final Context context;

    public DeviceIdentifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The platform's per-device id, or an empty string when it is not available. */
    @SuppressLint("HardwareIds")
    public String getDeviceIdentifier() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public Type getType() {
        return typeOf(context);
    }

    /** The device type name sent in the session request. */
    public String getDeviceType(Context context) {
        return typeOf(context).serialized;
    }

    private static Type typeOf(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                ? Type.ANDROID_BIGSCREEN : Type.ANDROID_MOBILE;
    }
}

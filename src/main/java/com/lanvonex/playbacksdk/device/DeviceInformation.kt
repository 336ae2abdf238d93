/*
 * Supplies client identification built from constant library and platform names plus the device's
 * SDK level and device name. It also reports whether the device declares the leanback feature,
 * which DeviceCapabilities uses to cap playback quality.
 */
package com.lanvonex.playbacksdk.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lanvonex.playbacksdk.ClientInfo

class DeviceInformation(private val context: Context) {
    private val libraryName = "media3"
    private val mediaVersion = "1.18.1"
    private val platformName = "android"
    private val sdkVersion = Build.VERSION.SDK_INT.toString()
    private val deviceModel = Build.DEVICE

    fun getClientInfo(): ClientInfo = ClientInfo(libraryName, mediaVersion, platformName, sdkVersion, deviceModel!!, emptyList())

    /** Report whether the device has leanback feature. */
    fun hasLeanbackFeature(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

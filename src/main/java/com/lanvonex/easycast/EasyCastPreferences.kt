/*
 * Persists the last cast device's id and name, plus two onboarding flags, in SharedPreferences.
 * Once id or name is set, it is also held in memory, and reads return that cached value instead of
 * asking preferences.
 */
package com.lanvonex.easycast

import android.content.SharedPreferences

class EasyCastPreferences(private val preferences: SharedPreferences) {

    private var cachedDeviceId: String? = null
    private var cachedDeviceName: String? = null

    /**
     * Whenever the cache is null, this reads the stored string, with an empty string when none is
     * stored. The cache stays null until the setter runs, and again after the setter is given
     * null.
     */
    var deviceId: String?
        get() = cachedDeviceId ?: preferences.getString(PREF_EASYCAST_LAST_DEVICE_ID, EMPTY_STRING)!!
        set(value) {
            cachedDeviceId = value
            // apply writes in the background and reports no failure to the caller.
            preferences.edit().putString(PREF_EASYCAST_LAST_DEVICE_ID, value).apply()
        }

    var deviceName: String?
        get() = cachedDeviceName ?: preferences.getString(PREF_EASYCAST_LAST_DEVICE_NAME, EMPTY_STRING)!!
        set(value) {
            cachedDeviceName = value
            preferences.edit().putString(PREF_EASYCAST_LAST_DEVICE_NAME, value).apply()
        }

    var isOnboardingFullDeviceDetected: Boolean
        get() = preferences.getBoolean(PREF_EASYCAST_ONBOARDING_FULL_DEVICE_DETECTED, false)
        set(value) {
            preferences.edit().putBoolean(PREF_EASYCAST_ONBOARDING_FULL_DEVICE_DETECTED, value).apply()
        }

    var isOnboardingFullPlayback: Boolean
        get() = preferences.getBoolean(PREF_EASYCAST_ONBOARDING_FULL_PLAYBACK, false)
        set(value) {
            preferences.edit().putBoolean(PREF_EASYCAST_ONBOARDING_FULL_PLAYBACK, value).apply()
        }

    /**
     * Clears both onboarding flags through their setters, so two separate edits are applied.
     */
    fun resetOnboarding() {
        this.isOnboardingFullDeviceDetected = false
        this.isOnboardingFullPlayback = false
    }

    private companion object {
        const val PREF_EASYCAST_LAST_DEVICE_ID = "easycast_device_id"
        const val PREF_EASYCAST_LAST_DEVICE_NAME = "easycast_device_name"
        const val PREF_EASYCAST_ONBOARDING_FULL_DEVICE_DETECTED = "easycast_onboarding_full_device_detected"
        const val PREF_EASYCAST_ONBOARDING_FULL_PLAYBACK = "easycast_onboarding_full_playback"
        const val EMPTY_STRING = ""
    }
}

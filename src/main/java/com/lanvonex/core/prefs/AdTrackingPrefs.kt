/*
 * Keeps the ID and type of the last reported ad in a private SharedPreferences file, opened lazily
 * through the application context on first access; both getters return null until a save has run
 * or after clearAll.
 */
package com.lanvonex.core.prefs

import android.content.Context
import android.content.SharedPreferences

class AdTrackingPrefs(context: Context) {

    private val preferences: Lazy<SharedPreferences> = lazy {
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun getPreferences(): SharedPreferences {
        return preferences.value
    }

    fun clearAll(): Boolean {
        return getPreferences().edit().clear().commit()
    }

    fun getLastReportedAdId(): String? {
        return getPreferences().getString(AD_ID_KEY, null)
    }

    fun getLastReportedAdType(): String? {
        return getPreferences().getString(AD_TYPE_KEY, null)
    }

    fun saveLastReportedAd(adId: String, adType: String) {
        // Both keys go in one edit, so they always change together; apply updates memory at once
        // and writes to disk asynchronously.
        getPreferences().edit()
            .putString(AD_ID_KEY, adId)
            .putString(AD_TYPE_KEY, adType)
            .apply()
    }

    private companion object {
        private const val FILE_NAME = "ad_tracking.prefs"
        private const val AD_ID_KEY = "last_reported_ad_id"
        private const val AD_TYPE_KEY = "last_reported_ad_type"
    }
}

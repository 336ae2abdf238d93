package com.lanvonex.easycast

import android.annotation.SuppressLint
import android.content.IntentFilter
import androidx.mediarouter.media.MediaRouter.RouteInfo
import com.google.android.gms.cast.CastMediaControlIntent

class RouteFilter(private val easyCastPrefs: EasyCastPreferences) {

    fun filterSelectable(allRoutes: List<RouteInfo>): List<RouteInfo> {
        return allRoutes.filter { isSelectable(it) }
    }

    fun filterUnselectedCastRoutes(allRoutes: List<RouteInfo>): List<RouteInfo> {
        val deviceId = easyCastPrefs.deviceId
        return allRoutes
            .filter { isSelectable(it) }
            .filter {
                // Leaves only Cast devices the user can switch to: not the default route, not the
                // current or pending one, and not the saved device.
                !it.isDefault &&
                    !it.isSelected &&
                    !it.isConnecting &&
                    it.id != deviceId &&
                    hasCastFilter(it.controlFilters)
            }
    }

    fun pickBestRoute(list: List<RouteInfo>?): RouteInfo? {
        list ?: return null

        var defaultRoute: RouteInfo? = null

        for (info in list) {
            if (info.isDefault) {
                defaultRoute = info
            }

            // Returns the first non-Bluetooth route that is selected or connecting. The default
            // route is only the fallback, and the last default in the list wins.
            if (!info.isBluetooth && (info.isSelected || info.isConnecting)) {
                return info
            }
        }

        return defaultRoute
    }

    fun getSavedRouteDescription(routes: List<RouteInfo>): String {
        return if (isSavedRouteMissing(routes)) {
            // Empty when the saved route is absent or has no description.
            routes.firstOrNull { it.id == easyCastPrefs.deviceId }?.description ?: ""
        } else {
            ""
        }
    }

    // true when a device is saved and it is in the list, or when there is no list
    fun isSavedRouteMissing(list: List<RouteInfo>?): Boolean {
        val deviceId = easyCastPrefs.deviceId
        if (deviceId.isNullOrEmpty()) {
            return false
        }
        return list?.any { it.id == deviceId } != false
    }

    @SuppressLint("RestrictedApi")
    fun isSpeakerDevice(route: RouteInfo?): Boolean {
        // Any route of speaker device type counts as a speaker, which also keeps it out of saving
        // and selection.
        return route?.deviceType == RouteInfo.DEVICE_TYPE_SPEAKER
    }

    private fun hasCastFilter(filters: List<IntentFilter>): Boolean {
        return filters.any { f -> (0 until f.countCategories()).any { f.getCategory(it).startsWith(CAST_CATEGORY) } }
    }

    private fun isSelectable(route: RouteInfo): Boolean {
        return !isSpeakerDevice(route) && !route.isBluetooth && route.isEnabled
    }

    private companion object {
        // Cast routes carry this category, followed by "/" and the receiver app id.
        const val CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST"
    }
}

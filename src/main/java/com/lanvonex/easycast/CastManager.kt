/*
 * Tracks media routes through a lazily created MediaRouter and keeps a cached route list and
 * selected route for callers. ensureRouter builds the router, a remote-playback selector and a
 * RouteCallback registered for discovery. Every callback event runs refreshRoutes, which recaches
 * the list, tells listeners about available routes and re-syncs the selected route. Adding a
 * listener starts an active scan that a timer drops to passive discovery after 25 seconds, and
 * removing the last listener unregisters the callback. The saved device lives in preferences, and
 * RouteFilter decides which routes are selectable, best or speakers.
 */
package com.lanvonex.easycast

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import cast.CastInitializer
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.R
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Routing state is plain mutable fields with no locking; only the listener set is a concurrent
 * collection.
 */
class CastManager(
    private val castPrefs: EasyCastPreferences,
    private val context: Context,
    private val endActiveScan: SimpleTimer,
    private val androidOSProvider: AndroidOsProvider,
    private val routeFilter: RouteFilter,
    private val mediaRouteFactory: MediaRouterFactory
) {

    private var router: MediaRouter? = null
    private var routeSelector: MediaRouteSelector? = null
    private var routeCallback: RouteCallback? = null
    /**
     * Set by the re-sync in refreshRoutes or by restoreSelectedRoute, and read by isConnecting and
     * isDefaultRouteSelected, so it can lag the router between events.
     */
    private var selectedRoute: MediaRouter.RouteInfo? = null
    /**
     * Replaced on every refresh or fetchRoutes; it starts empty and becomes null only if
     * fetchRoutes runs without a router.
     */
    private var routes: List<MediaRouter.RouteInfo>? = ArrayList()
    /**
     * Copy-on-write, so the notify loops walk a snapshot and a listener may add or remove itself
     * during a callback.
     */
    private val listeners: MutableSet<CastRoutesListener> = CopyOnWriteArraySet()

    /**
     * Returns the first route whose id equals the given one, or null for a null list or no match.
     */
    private fun findRouteById(
        routes: List<MediaRouter.RouteInfo>?,
        id: String?
    ): MediaRouter.RouteInfo? {
        if (routes == null) {
            return null
        }
        for (route in routes) {
            if (route.id == id) {
                return route
            }
        }
        return null
    }

    /**
     * Creating the router here also builds the selector and registers the discovery callback, so
     * any getter can start discovery as a side effect.
     */
    private fun getRouter(): MediaRouter? {
        if (router == null) {
            ensureRouter()
        }
        return router
    }

    /**
     * A Bluetooth selection is reported as the default route, so a headset counts as the phone's
     * own output rather than a cast target.
     */
    private fun getActiveRoute(): MediaRouter.RouteInfo? {
        val router = getRouter()

        router ?: return null

        val selectedRoute = router.selectedRoute ?: return null

        return if (selectedRoute.isBluetooth) {
            router.defaultRoute
        } else {
            selectedRoute
        }
    }

    /**
     * Each piece is created only when missing, and the callback is attached only when newly
     * created, so repeated calls do not register it twice.
     */
    private fun ensureRouter() {
        if (this.router == null) {
            this.router = mediaRouteFactory.createRouter()
        }

        if (routeSelector == null) {
            routeSelector = MediaRouteSelector.Builder()
                .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                .build()
        }

        if (routeCallback == null) {
            routeCallback = RouteCallback()
            // Attach a callback to receive events from the media router.
            router?.addCallback(routeSelector!!, routeCallback!!, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        }
    }

    /**
     * Listeners always get the new available list first, then a cast-route notice only when the
     * selection had to be re-synced.
     */
    private fun refreshRoutes(router: MediaRouter) {
        routes = router.routes

        notifyAvailableRoutes()

        // re-sync the selected route when it is unset or no longer the active one
        if (selectedRoute == null || !isActiveRouteId(selectedRoute?.id)) {
            // For example, if selectedRoute is a TV but the router now has the default route
            // active, selectedRoute becomes the default route and listeners get
            // onCastRoutesChanged.
            selectedRoute = getActiveRoute()

            notifyCastRoutes()
        }
    }

    /**
     * A null or empty id counts as absent without looking at the list.
     */
    private fun hasRouteWithId(id: String?): Boolean {
        if (id.isNullOrEmpty()) {
            return false
        }
        return routes?.any { routes -> routes.id == id } == true
    }

    /**
     * Returns false before the router exists, without creating it.
     */
    private fun isActiveRouteId(id: String?): Boolean {
        if (router == null) {
            return false
        }

        if (id.isNullOrEmpty()) {
            return false
        }

        return getActiveRoute()?.id == id
    }

    /**
     * onRouteChanged also notifies cast routes when the changed route is selected, so listeners
     * can hear onCastRoutesChanged twice for one event.
     */
    inner class RouteCallback : MediaRouter.Callback() {
        override fun onRouteAdded(
            router: MediaRouter,
            route: MediaRouter.RouteInfo
        ) {
            super.onRouteAdded(router, route)
            refreshRoutes(router)
        }

        override fun onRouteRemoved(
            router: MediaRouter,
            route: MediaRouter.RouteInfo
        ) {
            super.onRouteRemoved(router, route)
            refreshRoutes(router)
        }

        override fun onRouteChanged(
            router: MediaRouter,
            route: MediaRouter.RouteInfo
        ) {
            super.onRouteChanged(router, route)
            refreshRoutes(router)

            if (route.isSelected) {
                notifyCastRoutes()
            }
        }

        override fun onRouteSelected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo,
            reason: Int
        ) {
            refreshRoutes(router)
        }

        override fun onRouteUnselected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo,
            reason: Int
        ) {
            super.onRouteUnselected(router, route, reason)
            refreshRoutes(router)
        }

        override fun onRoutePresentationDisplayChanged(
            router: MediaRouter,
            route: MediaRouter.RouteInfo
        ) {
            super.onRoutePresentationDisplayChanged(router, route)
            refreshRoutes(router)
        }

        override fun onProviderAdded(
            router: MediaRouter,
            provider: MediaRouter.ProviderInfo
        ) {
            super.onProviderAdded(router, provider)
            refreshRoutes(router)
        }

        override fun onProviderRemoved(
            router: MediaRouter,
            provider: MediaRouter.ProviderInfo
        ) {
            super.onProviderRemoved(router, provider)
            refreshRoutes(router)
        }

        override fun onProviderChanged(
            router: MediaRouter,
            provider: MediaRouter.ProviderInfo
        ) {
            super.onProviderChanged(router, provider)
            refreshRoutes(router)
        }
    }

    /**
     * Each listener gets its own mutable copy, so changing it does not alter the cached routes.
     */
    private fun notifyAvailableRoutes() {
        for (listener in listeners) {
            listener.onAvailableRoutesChanged(routes?.toMutableList())
        }
    }

    private fun notifyCastRoutes() {
        for (listener in listeners) {
            listener.onCastRoutesChanged(routes?.toMutableList())
        }
    }

    /**
     * getRouter reruns setup only while router is null, so after this no callback is attached
     * until setActiveScan registers one.
     */
    private fun stopScan() {
        if (router != null && routeCallback != null) {
            router?.removeCallback(routeCallback!!)
            routeCallback = null
        }
    }

    /**
     * Discovery stops as soon as the last listener leaves.
     */
    fun removeListener(listener: CastRoutesListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            stopScan()
        }
    }

    fun saveRoute(route: MediaRouter.RouteInfo) {
        // Speaker routes are never stored as the saved device.
        if (routeFilter.isSpeakerDevice(route)) {
            return
        }
        // Name and id are saved together; restoreSelectedRoute and isSavedRouteAvailable look the
        // device up by this id.
        castPrefs.deviceName = route.name
        castPrefs.deviceId = route.id
    }

    interface CastRoutesListener {
        fun onAvailableRoutesChanged(newRoutes: List<MediaRouter.RouteInfo>?)
        fun onCastRoutesChanged(newRoutes: List<MediaRouter.RouteInfo>?)
    }

    /**
     * The old callback is removed first so only one is attached; if routeSelector is still null,
     * no new callback is registered.
     */
    fun setActiveScan(active: Boolean) {
        Logger.d(
            "EasycastManager",
            (if (active) "started" else "stopped") + " active scan for cast devices"
        )
        stopScan()
        if (routeSelector != null) {
            routeCallback = RouteCallback()
            getRouter()?.addCallback(
                routeSelector!!,
                routeCallback!!,
                if (active) MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN else MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
            )
        }
    }

    fun initializeCast(context: Context) {
        CastInitializer.getInstance().initialize(context)
    }

    /**
     * Has effect only when the saved id is in the cached list; otherwise selection stays as it is.
     */
    fun restoreSelectedRoute() {
        findRouteById(routes, castPrefs.deviceId)?.let {
            selectedRoute = it
            getRouter()?.selectRoute(it)
        }
    }

    /**
     * Also selects the default route when no active route can be read, since a null id then
     * differs from the default route's id.
     */
    fun selectDefaultRouteIfNeeded() {
        if (!isDefaultRouteActive()) {
            val router = getRouter()
            router?.selectRoute(router.defaultRoute)
        }
    }

    fun addListener(listener: CastRoutesListener) {
        // Scan actively for devices, then go back to passive discovery after 25 seconds
        setActiveScan(true)
        // The 25000 ms task switches to passive discovery only if some listener is still
        // registered.
        endActiveScan.schedule(25000L) { if (listeners.isNotEmpty()) setActiveScan(false) }
        listeners.add(listener)
    }

    /**
     * Uses the cached list, not a fresh router query.
     */
    fun hasAvailableRoutes(): Boolean {
        val currentRoutes = routes ?: return false
        return routeFilter.filterSelectable(currentRoutes).isNotEmpty()
    }

    fun isSavedRouteAvailable(): Boolean {
        return hasRouteWithId(castPrefs.deviceId)
    }

    fun getBestRoute(): MediaRouter.RouteInfo? {
        val currentRoutes = routes ?: return null
        return routeFilter.pickBestRoute(currentRoutes)
    }

    fun getSavedRouteDescription(): String? {
        val currentRoutes = routes ?: return null
        return routeFilter.getSavedRouteDescription(currentRoutes)
    }

    /**
     * Falls back to the string resource when no name is saved or the saved name is empty.
     */
    fun getDeviceName(): String {
        return castPrefs.deviceName.takeIf { !it.isNullOrEmpty() } ?: context.resources.getString(R.string.default_cast_device_name)
    }

    fun getRoutes(): List<MediaRouter.RouteInfo>? {
        return routes
    }

    fun getAvailableRoutes(): List<MediaRouter.RouteInfo>? {
        val currentRoutes = routes ?: return null
        return routeFilter.filterUnselectedCastRoutes(currentRoutes)
    }

    /**
     * Refreshes the cache without notifying listeners or re-syncing selectedRoute, unlike
     * refreshRoutes.
     */
    fun fetchRoutes(): List<MediaRouter.RouteInfo>? {
        routes = getRouter()?.routes
        return routes
    }

    /**
     * True only for a non-default cached route that is both selected and still connecting.
     */
    fun isConnecting(): Boolean {
        return selectedRoute?.let {
            !it.isDefault && it.isConnecting && it.isSelected
        } ?: false
    }

    fun isDefaultRouteSelected(): Boolean {
        return selectedRoute?.isDefault ?: false
    }

    /**
     * With a Bluetooth selection getActiveRoute returns the default route, so this is true.
     */
    fun isDefaultRouteActive(): Boolean {
        return getActiveRoute()?.id == getRouter()?.defaultRoute?.id
    }

    /** A cast route (not the phone's own or Bluetooth output) is active and its connection is up. */
    fun isConnected(): Boolean = getActiveRoute()?.let {
        !it.isDefault && it.connectionState == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED
    } ?: false

    /** The active cast route takes the volume keys, so the volume is the receiver's, not the phone's. */
    fun isRemoteVolumeControl(): Boolean = getActiveRoute()?.let {
        !it.isDefault && it.volumeHandling == MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE
    } ?: false

    /** Opens the router's device chooser for the remote-playback routes; picking one selects it. */
    fun showDevicePicker(activity: Activity) {
        ensureRouter()
        // ensureRouter has just run, so routeSelector is set when the dialog reads it.
        MediaRouteChooserDialog(activity).apply { routeSelector = this@CastManager.routeSelector!! }.show()
    }

    fun isSupported(): Boolean {
        return androidOSProvider.isAtLeast(Build.VERSION_CODES.LOLLIPOP)
    }

    fun isSavedRouteMissing(): Boolean {
        return routeFilter.isSavedRouteMissing(routes)
    }

    /**
     * Sends the current cached list without asking the router for new routes.
     */
    fun notifyListenersNow() {
        notifyCastRoutes()
    }
}

/*
 * Builds the EasyCast component from tenant settings and hands out objects it provides.
 * buildComponent copies the autoplay, notification, receiver id and debug settings from the tenant
 * config into a CastConfig that names MobileActivity as the target activity. It also plugs in two
 * private adapters: one maps the cast library's player controls onto the mobile cast manager, and
 * the other maps its resettable player onto the API client. Each getter returns one member of an
 * already built component, so buildComponent has to run first.
 */
package cast.wiring

import easycast.EasyCastComponent
import castpresenter.CastStatePresenter
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.easycast.CastCoordinator
import com.lanvonex.easycast.CastConfig
import com.lanvonex.easycast.CastConfig as CastConfigProvider
import com.lanvonex.easycast.CastContextProvider
import com.lanvonex.easycast.CastManager
import com.lanvonex.easycast.EasyCastPreferences
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.cast.MobileCastManager as CastHelper
import dagger.Lazy as LazyProvider
import player.control.PlayerControls
import player.control.ResettablePlayer

/**
 * Factory for creating EasyCast component.
 */
class CastComponentFactory {

    /**
     * The cast helper is passed as a dagger Lazy and is only resolved when an adapter member is
     * first used, so building the component does not create it.
     */
    fun buildComponent(
        builder: EasyCastComponent.Builder,
        variant: DefaultTenantConfig,
        castHelper: LazyProvider<CastHelper>,
        watchManager: ApiClient
    ): EasyCastComponent {
        return builder
            .setCastConfig(
                CastConfig(
                    autoplayEnabled = variant.isAutoplayEnabled(),
                    notificationsEnabled = variant.isNotificationsEnabled(),
                    targetActivityClassName = MobileActivity::class.java.name,
                    receiverAppId = variant.receiverAppId,
                    debugEnabled = variant.isDebugEnabled()
                )
            )
            .castHelperAdapter(CastHelperAdapter(castHelper))
            .watchManagerAdapter(WatchManagerAdapter(watchManager))
            .build()
    }

    fun getEasyCastManager(easyCastComponent: EasyCastComponent): CastCoordinator {
        return easyCastComponent.castCoordinator()
    }

    fun getCastController(castComponent: EasyCastComponent): CastContextProvider {
        return castComponent.castContextProvider()
    }

    fun getCastConfig(castComponent: EasyCastComponent): CastConfigProvider {
        return castComponent.castConfigProvider()
    }

    fun getCastNotificationHelper(castComponent: EasyCastComponent): EasyCastPreferences {
        return castComponent.easyCastPreferences()
    }

    fun getCastDeviceSelector(castComponent: EasyCastComponent): CastManager {
        return castComponent.castManager()
    }

    fun getCastStatePresenter(castComponent: EasyCastComponent): CastStatePresenter {
        return castComponent.castStatePresenter()
    }

    /**
     * Every member calls get() on the Lazy, which creates the mobile cast manager on first use and
     * returns that same instance on later calls.
     */
    private class CastHelperAdapter(private val castHelper: LazyProvider<CastHelper>) : PlayerControls {
        override val isPlaying: Boolean
            get() = castHelper.get().isPlaying

        override val isBuffering: Boolean
            get() = castHelper.get().isBuffering()

        // The notification's play/pause: a paused receiver plays on, a playing one pauses.
        override fun pause() {
            castHelper.get().run { if (isPaused) play() else pause() }
        }

        // The notification's forward (the receiver's one caller of stop): the receiver steps on.
        override fun stop() {
            castHelper.get().forward()
        }

        override val isLive: Boolean
            get() = castHelper.get().isLive

        override fun rewind() {
            castHelper.get().rewind()
        }
    }

    private class WatchManagerAdapter(private val watchManager: ApiClient) : ResettablePlayer {
        /**
         * True only when there is a current playable, it carries stream info, and that info allows
         * forward seeking; any missing link yields false.
         */
        override val isActive: Boolean
            get() = watchManager.currentPlayable?.streamInfo?.isForwardSeekingAllowed ?: false

        /**
         * Resetting this player ends the current watch session on the API client.
         */
        override fun reset() {
            watchManager.stopWatching()
        }
    }
}

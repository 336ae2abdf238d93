/*
 * Holds the cast feature's objects for one component. The preferences, manager, coordinator,
 * context provider and state presenter are each created by Kotlin lazy on first access and reused
 * afterwards, so every accessor returns the same instance for the life of the component. Creation
 * cascades: the first access to the state presenter builds the coordinator, which builds the
 * manager, which builds the preferences. The builder takes the context up front and requires the
 * config, player controls and resettable player before build().
 */
package easycast

import android.content.Context
import castpresenter.CastStatePresenter
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.easycast.CastConfig
import com.lanvonex.easycast.CastContextProvider
import com.lanvonex.easycast.CastCoordinator
import com.lanvonex.easycast.CastManager
import com.lanvonex.easycast.EasyCastPreferences
import com.lanvonex.easycast.MediaRouterFactory
import com.lanvonex.easycast.RouteFilter
import com.lanvonex.easycast.ZVideoIntentReceiver
import player.control.PlayerControls
import player.control.ResettablePlayer

/**
 * Hand-written as Dagger would generate it: every object is made once per component, on first use.
 * Cast is on when the config names a receiver app.
 */
class DaggerEasyCastComponent private constructor(
    context: Context,
    private val config: CastConfig,
    private val playerControls: PlayerControls,
    private val resettablePlayer: ResettablePlayer,
) : EasyCastComponent {
    /**
     * Only the application context is kept; the context passed to the constructor is not stored.
     */
    private val appContext = context.applicationContext
    /**
     * Private shared preferences under PREFERENCES_NAME. This one instance goes to both the
     * manager and its route filter.
     */
    private val preferences by lazy { EasyCastPreferences(appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)) }
    private val manager by lazy {
        CastManager(preferences, appContext, SimpleTimer(), AndroidOsProvider(), RouteFilter(preferences), MediaRouterFactory(appContext))
    }
    private val coordinator by lazy { CastCoordinator(manager, playerControls) }
    /**
     * The second argument is true only when the config names a receiver app; a null or empty id
     * means cast is off.
     */
    private val contextProvider by lazy { CastContextProvider(appContext, !config.receiverAppId.isNullOrEmpty()) }
    private val statePresenter by lazy { CastStatePresenter(coordinator) }

    override fun castCoordinator(): CastCoordinator = coordinator
    override fun castContextProvider(): CastContextProvider = contextProvider
    override fun castConfigProvider(): CastConfig = config
    override fun easyCastPreferences(): EasyCastPreferences = preferences
    override fun castManager(): CastManager = manager
    override fun castStatePresenter(): CastStatePresenter = statePresenter

    /**
     * The receiver gets the two player adapters and the component's coordinator. Calling this
     * forces the coordinator, the manager and the preferences to be created if they do not exist
     * yet.
     */
    override fun inject(receiver: ZVideoIntentReceiver) {
        receiver.castPlayerControlWrapper = playerControls
        receiver.castWatchManagerWrapper = resettablePlayer
        receiver.castCoordinator = coordinator
    }

    /**
     * Sets only the config, so no lazy object is created by this call.
     */
    override fun inject(provider: com.lanvonex.easycast.CastOptionsProvider) {
        provider.config = config
    }

    private class Builder(private val context: Context) : EasyCastComponent.Builder {
        private var config: CastConfig? = null
        private var playerControls: PlayerControls? = null
        private var resettablePlayer: ResettablePlayer? = null

        override fun setCastConfig(config: CastConfig) = apply { this.config = config }
        override fun castHelperAdapter(playerControls: PlayerControls) = apply { this.playerControls = playerControls }
        override fun watchManagerAdapter(resettablePlayer: ResettablePlayer) = apply { this.resettablePlayer = resettablePlayer }

        /**
         * checkNotNull throws IllegalStateException with its message when any of the three setters
         * was skipped.
         */
        override fun build(): EasyCastComponent = DaggerEasyCastComponent(
            context,
            checkNotNull(config) { "CastConfig must be set" },
            checkNotNull(playerControls) { "PlayerControls must be set" },
            checkNotNull(resettablePlayer) { "ResettablePlayer must be set" },
        )
    }

    companion object {
        /**
         * This name picks the preferences file, so changing it leaves previously stored cast
         * preferences unread.
         */
        private const val PREFERENCES_NAME = "easycast"

        @JvmStatic
        fun builder(context: Context): EasyCastComponent.Builder = Builder(context)
    }
}

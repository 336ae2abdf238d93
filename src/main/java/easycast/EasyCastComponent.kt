package easycast

import castpresenter.CastStatePresenter
import com.lanvonex.easycast.CastConfig
import com.lanvonex.easycast.CastContextProvider
import com.lanvonex.easycast.CastCoordinator
import com.lanvonex.easycast.CastManager
import com.lanvonex.easycast.EasyCastPreferences
import com.lanvonex.easycast.ZVideoIntentReceiver
import player.control.PlayerControls
import player.control.ResettablePlayer

/**
 * The cast feature's own object graph: one route manager, coordinator and preferences per
 * component, built from the cast config and two adapters onto the app's player.
 */
interface EasyCastComponent {
    fun castCoordinator(): CastCoordinator
    fun castContextProvider(): CastContextProvider
    fun castConfigProvider(): CastConfig
    fun easyCastPreferences(): EasyCastPreferences
    fun castManager(): CastManager
    fun castStatePresenter(): CastStatePresenter
    fun inject(receiver: ZVideoIntentReceiver)
    fun inject(provider: com.lanvonex.easycast.CastOptionsProvider)

    interface Builder {
        fun setCastConfig(config: CastConfig): Builder
        fun castHelperAdapter(playerControls: PlayerControls): Builder
        fun watchManagerAdapter(resettablePlayer: ResettablePlayer): Builder
        fun build(): EasyCastComponent
    }
}

package com.lanvonex.easycast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import javax.inject.Inject

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Injection must run first, because `config` is a lateinit field read below and is unset
        // until then.
        context.getEasyCastComponent().inject(this)

        val buttonActions =
            listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING
            )
        // Indices into buttonActions for the compact notification: toggle playback, forward and
        // stop casting. Rewind shows only in the expanded view.
        val compatButtonActionsIndices = intArrayOf(1, 2, 3)
        val notificationOptions =
            NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setSkipStepMs(30000)
                .setTargetActivityClassName(config.targetActivityClassName)
                .n(R.drawable.ic_cast_notification)
                .g(R.drawable.ic_action_rewind_30)
                .h(R.drawable.ic_action_forward_30)
                .c(R.drawable.ic_action_play)
                .f(R.drawable.ic_action_pause)
                .d(R.drawable.ic_action_pause)
                .e(R.drawable.ic_action_pause)
                .k(R.drawable.ic_action_stop)
                .i(R.drawable.ic_action_stop)
                .j(R.drawable.ic_action_stop)
                .m(R.string.cast_expanded_controller_background_image)
                .build()
        val mediaOptions =
            CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .b(ZVideoIntentReceiver::class.java.name)
                .build()
        val launchOptions = LaunchOptions.Builder().b(config.notificationsEnabled).build()
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(config.receiverAppId.orEmpty())
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Null means no session providers besides the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    @Inject
    lateinit var config: CastConfig
}

/*
 * Builds the cast framework's options from the injected CastConfig: notification buttons and
 * icons, the media intent receiver, relaunch behaviour and the receiver application id.
 * getCastOptions first injects the config into this instance, then builds the notification
 * options, wraps them in media options, and combines those with launch options.
 */
package com.lanvonex.easycast

import android.content.Context
import com.lanvonex.core.R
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
        // Must run before any read of config, because the lateinit field throws on first access
        // while unset.
        context.getEasyCastComponent().inject(this)

        val buttonActions =
            listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING
            )
        // These index into buttonActions for the compact notification: 1, 2 and 3 pick toggle
        // playback, forward and stop casting, so rewind at index 0 appears only in the expanded
        // view.
        val compatButtonActionsIndices = intArrayOf(1, 2, 3)
        val notificationOptions =
            NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setSkipStepMs(30000)
                .setTargetActivityClassName(config.targetActivityClassName)
                .setSmallIconDrawableResId(R.drawable.e_ic_cast_notification)
                .setRewind30DrawableResId(R.drawable.e_ic_action_rewind_30)
                .setForward30DrawableResId(R.drawable.e_ic_action_forward_30)
                .setPlayDrawableResId(R.drawable.e_ic_action_play)
                .setPauseDrawableResId(R.drawable.e_ic_action_pause)
                .setStopLiveStreamDrawableResId(R.drawable.e_ic_action_stop)
                .setDisconnectDrawableResId(R.drawable.e_ic_action_stop)
                .build()
        val mediaOptions =
            CastMediaOptions.Builder()
                .setNotificationOptions(if (config.notificationsEnabled) notificationOptions else null)
                .setMediaIntentReceiverClassName(ZVideoIntentReceiver::class.java.name)
                .build()
        // Relaunching an already running receiver follows the same notifications flag rather than
        // a separate setting.
        val launchOptions = LaunchOptions.Builder().setRelaunchIfRunning(config.notificationsEnabled).build()
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(config.receiverAppId.orEmpty())
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    @Inject
    lateinit var config: CastConfig
}

/*
 * Drives Android picture-in-picture for one attached activity: it checks device support, enters
 * PiP only while playing or casting, and keeps one play/pause remote action on the PiP window.
 * With no attached activity, every method that needs one does nothing or returns false. Icons from
 * setPipIcons and the flag from setPipActionsVisible feed buildPictureInPictureParams, whose
 * result enterPipMode and updatePictureInPictureParams hand to the activity. Tapping the action
 * sends the ACTION_PIP_MEDIA_CONTROL broadcast.
 */
package com.lanvonex.core.provider

import android.annotation.TargetApi
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import com.google.common.collect.Lists
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.StringIds
import com.lanvonex.core.player.PlayerControls
import app.ui.ResourceStrings

class PictureInPictureController(
    private val androidOSProvider: AndroidOsProvider,
    private val lanvonexPlayerControl: PlayerControls,
    private val appPrefs: AppSettings,
    private val stringProvider: ResourceStrings,
    private val iconProvider: IconProvider,
    private val intentProvider: IntentFactory,
    context: Context
) {

    private val appContext = context.applicationContext

    /**
     * Held strongly until detachActivity, so detach it when the activity goes away to avoid
     * retaining it.
     */
    private var activity: Activity? = null

    /**
     * Zero means unset; while either icon is zero the built params carry no actions.
     */
    @DrawableRes
    private var playIconRes: Int = 0

    @DrawableRes
    private var pauseIconRes: Int = 0

    private var pipEnabled = false

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildPictureInPictureParams(): PictureInPictureParams {
        val paramsBuilder = PipParamsBuilderProvider.builder()
        // Params have no actions when actions are disabled or either icon is unset (0).
        return if (!pipEnabled || playIconRes == 0 || pauseIconRes == 0) {
            // set to the empty list to remove the currently displayed actions
            paramsBuilder.setActions(emptyList())
            paramsBuilder.build()
        } else {
            // Playback state is sampled at build time, so call updatePictureInPictureParams after
            // play or pause to refresh the action.
            val isPlaying = isPlaybackActive()
            val actionTitle = stringProvider.getString(
                if (isPlaying) StringIds.pipPlayingActionTitle else StringIds.pipPausedActionTitle
            )
            // Playing picks playIconRes and paused picks pauseIconRes; the icon is created against
            // the attached activity.
            val icon: Icon = PlaceholderProvider.noop()
                .let { iconProvider.createIcon(activity, if (isPlaying) playIconRes else pauseIconRes) }
            val activeActivity = activity
            // The value 1 serves as both the PendingIntent request code and the
            // EXTRA_PIP_CONTROL_TYPE extra, so a receiver reads 1 from the broadcast.
            val requestCode = REQUEST_CODE
            paramsBuilder.setActions(
                Lists.newArrayList(*
                    arrayOf(
                        RemoteActionFactory.create(
                            icon,
                            actionTitle,
                            actionTitle,
                            PendingIntent.getBroadcast(
                                activeActivity,
                                requestCode,
                                Intent(ACTION_PIP_MEDIA_CONTROL).putExtra(EXTRA_PIP_CONTROL_TYPE, requestCode),
                                PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                    )
                )
            )
            paramsBuilder.build()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun enterPipMode(): Boolean {
        val activity = activity ?: return false
        if (!isPipFeatureAvailable() || !isPlaybackActive()) {
            return false
        }

        return try {
            buildPictureInPictureParams()?.let {
                activity.enterPictureInPictureMode(it)
            }
            true
        } catch (exception: IllegalStateException) {
            Logger.warn(PipLogTag.tag, "Pip is enabled by system but not supported by device")
            false
        }
    }

    /**
     * Only acts while in PiP: it starts the attached activity's own class with the
     * reorder-to-front flag, which brings the existing instance forward instead of creating
     * another.
     */
    fun bringActivityToFront() {
        val activity = activity ?: return
        if (isPipFeatureAvailable() && isInPipMode()) {
            activity.startActivity(
                intentProvider.createIntent(activity, activity.javaClass, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    fun isPipEnabledPreference(): Boolean = appPrefs.isAutoPipOnAppLeaveEnabled()

    @TargetApi(Build.VERSION_CODES.N)
    fun isInPipMode(): Boolean {
        val activity = activity ?: return false
        return isPipFeatureAvailable() && activity.isInPictureInPictureMode
    }

    @TargetApi(Build.VERSION_CODES.N)
    fun isPipFeatureAvailable(): Boolean {
        return androidOSProvider.isAtLeast(Build.VERSION_CODES.O) && appContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        )
    }

    fun isPlaybackActive(): Boolean {
        return lanvonexPlayerControl.isCasting || lanvonexPlayerControl.isActive
    }

    fun setPipEnabledPreference(enabled: Boolean) {
        appPrefs.setAutoPipOnAppLeave(enabled)
    }

    /**
     * Only stores the icons; the window keeps its current actions until params are rebuilt via
     * setPipActionsVisible or updatePictureInPictureParams.
     */
    fun setPipIcons(@DrawableRes playIcon: Int, @DrawableRes pauseIcon: Int) {
        this.playIconRes = playIcon
        this.pauseIconRes = pauseIcon
    }

    fun setPipActionsVisible(visible: Boolean) {
        this.pipEnabled = visible
        updatePictureInPictureParams()
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detachActivity() {
        this.activity = null
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun updatePictureInPictureParams() {
        val activity = activity ?: return
        if (isPipFeatureAvailable()) {
            try {
                buildPictureInPictureParams()?.let {
                    activity.setPictureInPictureParams(it)
                }
            } catch (exception: IllegalStateException) {
                Logger.warn(PipLogTag.tag, "Pip is enabled by system but not supported by device")
            }
        }
    }

    companion object {
        const val ACTION_PIP_MEDIA_CONTROL = "com.lanvonex.action.PIP_MEDIA_CONTROL"
        const val EXTRA_PIP_CONTROL_TYPE = "pip_control_type"
        const val REQUEST_CODE = 1
    }
}

/*
 * Queries Widevine and PlayReady through MediaDrm and publishes their security level, version and
 * HDCP levels as two nullable fields that other threads read. refreshAsync runs queryDrmInfo on a
 * single-thread executor, so queries never overlap and finish in launch order, and both fields
 * stay null until the first query finishes. HDCP levels are read only from Widevine and shared by
 * both entries. The connected level is carried across runs through shared preferences.
 */
package com.lanvonex.playbacksdk.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaDrm
import androidx.media3.common.C
import app.playback.media.getDrmDescription
import app.playback.media.getDrmVersion
import app.playback.media.getHdcpLevel
import app.playback.media.getMaxHdcpLevel as readMaxHdcpLevel
import app.playback.media.getSecurityLevel
import com.lanvonex.playbacksdk.media.HdcpProtection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

internal class DrmCapabilities(context: Context) {
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences("${context.packageName}_drm_preferences", Context.MODE_PRIVATE)
    /**
     * Volatile so callers on other threads see the latest result written by the background query.
     */
    @Volatile
    var playReadyInfo: DrmSystemInfo? = null
        private set
    @Volatile
    var widevineInfo: DrmSystemInfo? = null
        private set

    /**
     * Returns false while no query has finished, since both infos are then null.
     */
    fun isSecureDrm(): Boolean = (widevineInfo?.isHardwareBacked() ?: false) || (playReadyInfo?.isHardwareBacked() ?: false)

    @SuppressLint("InlinedApi")
    fun queryDrmInfo() {
        var previouslyConnectedHdcp: HdcpProtection = HdcpProtection.HDCP_LEVEL_UNKNOWN
        var currentlyConnectedHdcp: HdcpProtection = HdcpProtection.HDCP_LEVEL_UNKNOWN
        var maxSupportedHdcp: HdcpProtection = HdcpProtection.HDCP_LEVEL_UNKNOWN

        // A failure here leaves the remaining levels at HDCP_LEVEL_UNKNOWN, and if MediaDrm itself
        // can't be created, the stored previous level is never read.
        try {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            try {
                maxSupportedHdcp = mediaDrm.readMaxHdcpLevel()
                currentlyConnectedHdcp = mediaDrm.getHdcpLevel()
                previouslyConnectedHdcp = HdcpProtection.FACTORY.fromCode(preferences.getInt("previous_run_hdcp_level", 0))
            } finally {
                mediaDrm.release()
            }
        } catch (e: Exception) {
            // keep the levels read so far
        }
        // The stored level is overwritten whenever it differs, so a higher earlier level is
        // honoured only by the first query after a drop, and the next query reads the lower value
        // back.
        if (currentlyConnectedHdcp != previouslyConnectedHdcp) {
            preferences.edit().putInt("previous_run_hdcp_level", HdcpProtection.FACTORY.toCode(currentlyConnectedHdcp)).apply()
        }
        val factory = HdcpProtection.FACTORY
        // Picks the level with the higher code, so a stored level that ranks above what the
        // display reports now wins over it.
        val currentlyOrPreviouslyActiveHdcp =
            if (factory.toCode(previouslyConnectedHdcp) > factory.toCode(currentlyConnectedHdcp)) {
                previouslyConnectedHdcp
            } else {
                currentlyConnectedHdcp
            }

        // Note: getDrmDescription() could throw an exception.
        widevineInfo = try {
            val widevineUuid = C.WIDEVINE_UUID
            if (MediaDrm.isCryptoSchemeSupported(widevineUuid)) {
                val mediaDrm = MediaDrm(widevineUuid)
                try {
                    val description = mediaDrm.getDrmDescription()
                    DrmSystemInfo(
                        widevineUuid,
                        description?.takeIf { it.isNotEmpty() } ?: "Widevine",
                        mediaDrm.getSecurityLevel(),
                        maxSupportedHdcp,
                        mediaDrm.getDrmVersion(),
                        currentlyOrPreviouslyActiveHdcp,
                    )
                } finally {
                    mediaDrm.release()
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // no usable Widevine info
            null
        }

        // Built the same way as the Widevine entry and reuses the HDCP levels read from Widevine.
        playReadyInfo = try {
            val playreadyUUID = C.PLAYREADY_UUID
            if (MediaDrm.isCryptoSchemeSupported(playreadyUUID)) {
                val mediaDrm = MediaDrm(playreadyUUID)
                try {
                    val description = mediaDrm.getDrmDescription()
                    DrmSystemInfo(
                        playreadyUUID,
                        description?.takeIf { it.isNotEmpty() } ?: "Playready",
                        mediaDrm.getSecurityLevel(),
                        maxSupportedHdcp,
                        mediaDrm.getDrmVersion(),
                        currentlyOrPreviouslyActiveHdcp,
                    )
                } finally {
                    mediaDrm.release()
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // no usable PlayReady info
            null
        }
    }

    /**
     * Uses one thread, so repeated refreshAsync calls queue instead of racing on the preferences
     * and fields.
     */
    private val coroutineScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    fun refreshAsync() {
        coroutineScope.launch {
            queryDrmInfo()
        }
    }
}

/*
 * Builds DRM session managers for playback. The playable's stream type picks Widevine, PlayReady
 * or no DRM, and an offline key set from a local recording or timeshift source takes the place of
 * the licence server URL. createDrmSessionManagerForPlayable finds the key set and URL, then hands
 * them to createDrmSessionManager, which callers that already know both can also use directly.
 */
package com.lanvonex.core.player

import androidx.media3.common.C
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import java.util.UUID
import app.player.source.LocalRecordingSource
import app.player.source.TimeshiftSource

class DrmSessionManagerFactory(
    private val dataSourceFactoryProvider: MediaDataSourceFactoryProvider
) {
    /**
     * Example: a LocalRecordingSource whose download request holds a keySetId gives a null licence
     * URL even when a WatchUrl is passed, so its keys come only from the stored set.
     */
    fun createDrmSessionManagerForPlayable(playable: Playable, watchUrl: WatchUrl?): DefaultDrmSessionManager? {
        var offlineKeySetId: ByteArray? = null
        if (playable is LocalRecordingSource) {
            offlineKeySetId = playable.getDownload().request.keySetId
        } else if (playable is TimeshiftSource) {
            offlineKeySetId = playable.licenceId
        }

        // The licence server is only needed when no offline key set is available
        val licenceUrl = if (offlineKeySetId != null || watchUrl == null) {
            null
        } else {
            watchUrl.licenseUrl
        }

        return createDrmSessionManager(playable.streamType, licenceUrl, offlineKeySetId)
    }

    fun createDrmSessionManager(type: StreamType, licenceUrl: String?, offlineKeySetId: ByteArray?): DefaultDrmSessionManager? {
        val uuid: UUID? = when (type) {
            StreamType.DASH_WIDEVINE -> C.WIDEVINE_UUID
            StreamType.SMOOTH_PLAYREADY -> C.PLAYREADY_UUID
            else -> null
        }
        // Stream types other than DASH_WIDEVINE and SMOOTH_PLAYREADY get no manager, which is the
        // same null result that unsupported DRM gives.
        if (uuid == null) {
            return null
        }

        try {
            val httpMediaDrmCallback = HttpMediaDrmCallback(licenceUrl, dataSourceFactoryProvider.createDataSourceFactory())
            val drmBuilder = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            val drmSessionManager = drmBuilder.build(httpMediaDrmCallback)
            // MODE_PLAYBACK with this key set id makes sessions restore the stored licence instead
            // of requesting a new one.
            offlineKeySetId?.let { drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineKeySetId) }
            return drmSessionManager
        } catch (e: UnsupportedDrmException) {
            Logger.log(TAG, "DRM not supported by device")
            return null
        }
    }

    companion object {
        private val TAG = DrmSessionManagerFactory::class.java.simpleName
    }
}

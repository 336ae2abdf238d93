package download

import androidx.media3.exoplayer.offline.Download

/**
 * Finds the media download stored under an id (a recording's metadata id or a channel id).
 */
interface DownloadDataSource {
    fun getDownload(id: String): Download?
}

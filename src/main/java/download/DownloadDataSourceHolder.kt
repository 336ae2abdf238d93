package download

import androidx.media3.exoplayer.offline.Download

/**
 * The download source of this build, which keeps no offline downloads (like SimpleCacheHolder,
 * which holds no cache): every lookup finds nothing.
 */
object DownloadDataSourceHolder : DownloadDataSource {
    override fun getDownload(id: String): Download? = null
}

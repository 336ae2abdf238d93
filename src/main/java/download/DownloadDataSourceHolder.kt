package download

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex

/**
 * The download source of this build: media3's download index over the app's database, where the
 * downloads of the offline recordings are kept (this build starts no downloader of its own). Until
 * the application's context opens the index, every lookup finds nothing.
 */
object DownloadDataSourceHolder : DownloadDataSource {
    private var index: DownloadIndex? = null

    /** Opens the index of the application of [context]; returns this source. */
    fun open(context: Context): DownloadDataSource = apply {
        index = DefaultDownloadIndex(StandaloneDatabaseProvider(context.applicationContext))
    }

    override fun getDownload(id: String): Download? = index?.getDownload(id)
}

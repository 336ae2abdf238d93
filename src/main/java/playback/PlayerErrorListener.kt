/*
 * A PlayerListener that also receives HTTP errors from the media data source.
 */
package playback

import androidx.media3.datasource.HttpDataSource

interface PlayerErrorListener : PlayerListener {

    fun onHttpError(exception: HttpDataSource.HttpDataSourceException)
}

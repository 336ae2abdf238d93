/*
 * Clears cached media content by delegating to VodCacheCleaner.clearAll.
 */
package app.vod.cache

class MediaContentCleaner(private val mediaContentDataSource: VodCacheCleaner) {

    fun clear() {
        mediaContentDataSource.clearAll()
    }
}

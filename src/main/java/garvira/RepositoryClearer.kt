/*
 * Empties the given media content cleaner whenever clear is called.
 */
package garvira

import app.vod.cache.MediaContentCleaner

class RepositoryClearer(private val repository: MediaContentCleaner) {
    fun clear() {
        repository.clear()
    }
}

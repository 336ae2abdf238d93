/*
 * Builds a repository for one teaser collection with the given count, starts loading its first
 * page and returns the stream of teaser lists it emits.
 */
package app.teaser

import app.collection.teaser.TeaserModel
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionRepositoryFactory
import io.reactivex.rxjava3.core.Observable

class TeaserCollectionRepository(private val factory: TeaserCollectionRepositoryFactory) {

    fun loadTeasers(teaserCollectionId: String, count: Int): Observable<List<TeaserModel>> {
        val teaserCollection = factory.createRepository(teaserCollectionId, count, false)

        // The first page is requested before returning, so callers only need to subscribe to the
        // returned stream.
        teaserCollection.loadPage(0, emptyList(), null)

        return teaserCollection.observeTeasers()
    }
}

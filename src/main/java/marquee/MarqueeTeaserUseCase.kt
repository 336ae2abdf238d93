/*
 * Loads a page of teasers for one collection from the repository, subscribing on the io scheduler.
 */
package marquee

import io.reactivex.rxjava3.core.Observable
import app.collection.teaser.TeaserModel
import scheduling.AppSchedulers
import app.teaser.TeaserCollectionRepository

class MarqueeTeaserUseCase(private val marqueeRepository: TeaserCollectionRepository) {

    fun loadMarquee(data: Params): Observable<List<TeaserModel>> {
        return marqueeRepository
            .loadTeasers(
                teaserCollectionId = data.teaserCollectionId,
                count = data.perPage
            )
            .subscribeOn(AppSchedulers.io())
    }

    /**
     * perPage is passed to the repository as the count of teasers to request.
     */
    data class Params(
        val teaserCollectionId: String,
        val perPage: Int
    )
}

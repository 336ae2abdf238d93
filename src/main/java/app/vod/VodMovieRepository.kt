/*
 * Fetches one VOD movie by id, returning the API's Single directly with no caching or mapping.
 */
package app.vod

import androidx.compose.runtime.internal.StabilityInferred
import app.vod2.VodApi
import com.lanvonex.core.model.VodMovie
import io.reactivex.rxjava3.core.Single

@StabilityInferred(parameters = 0)
class VodMovieRepository(
    private val vodZapiInterface: VodApi
) {
    fun fetchMovie(movieId: String): Single<VodMovie> {
        return vodZapiInterface.getMovie(movieId)
    }
}

package apimapping

import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Observable

/**
 * The watch manager's current playable, seen as a stream of what plays now (empty when nothing).
 */
fun interface ApiMapper {
    fun observePlaying(): Observable<List<Playable>>

    object Factory {
        @JvmStatic
        fun create(apiClient: ApiClient): ApiMapper = ApiMapper {
            apiClient.observeCurrentPlayable().map { if (it.isPresent) listOf(it.get()) else emptyList() }
        }
    }
}

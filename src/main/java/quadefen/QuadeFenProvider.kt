package quadefen

import com.lanvonex.core.model.QuadeFen
import io.reactivex.rxjava3.core.Single
import app.vod2.VodApi

class QuadeFenProvider(
    private val vodZapiInterface: VodApi,
) {
    /**
     * option is passed straight through to getSeries, including null.
     */
    fun fetchQuadeFen(seriesId: String, option: String?): Single<QuadeFen> {
        return vodZapiInterface.getSeries(seriesId, option)
    }
}

package quadefen

import com.lanvonex.core.model.QuadeFen
import ta.y_2
import app.vod2.VodApi

class QuadeFenProvider(
    private val vodZapiInterface: VodApi,
) {
    /**
     * option is passed straight through to getSeries, including null.
     */
    fun fetchQuadeFen(seriesId: String, option: String?): y_2<QuadeFen> {
        return vodZapiInterface.getSeries(seriesId, option)
    }
}

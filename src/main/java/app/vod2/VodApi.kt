package app.vod2

import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.core.model.QuadeFen
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.VodSubscriptionResponse
import com.lanvonex.core.model.VodWatchListResponse
import com.lanvonex.core.service.response.SearchVodResponse
import oc.c_2
import oc.e
import oc.f
import oc.o_2
import oc.s_2
import oc.t_2
import ta.y_2

/**
 * Endpoint declarations for video-on-demand subscriptions, titles, watch list, playback status,
 * ordering and search.
 */
interface VodApi {

    @f("/zapi/vod/subscriptions")
    fun getSubscriptions(): y_2<VodSubscriptionResponse>

    @f("/zapi/vod/movies/{movieId}")
    fun getMovie(@s_2("movieId") movieId: String): y_2<VodMovie>

    /**
     * seasonId is nullable, so a series can be requested without naming a season.
     */
    @f("zapi/vod/series/{series_id}")
    fun getSeries(@s_2("series_id") seriesId: String, @t_2("season_id") seasonId: String?): y_2<QuadeFen>

    @f("/zapi/vod/episodes/{episodeId}")
    fun getEpisode(@s_2("episodeId") episodeId: String): y_2<VodEpisode>

    @f("zapi/v2/vod/watch_list")
    fun getWatchList(): y_2<VodWatchListResponse>

    @f("/zapi/vod/status")
    fun getVodStatus(): y_2<VodStatusResponse>

    /**
     * Remove and add take the same teasable id and type pair, and both return the watch list
     * response.
     */
    @e
    @o_2("zapi/v2/vod/watch_list/remove")
    fun removeFromWatchList(
        @c_2("teasable_id") watchableId: String,
        @c_2("teasable_type") teasableType: String
    ): y_2<VodWatchListResponse>

    @e
    @o_2("zapi/v2/vod/watch_list/add")
    fun addToWatchList(
        @c_2("teasable_id") watchableId: String,
        @c_2("teasable_type") teasableType: String
    ): y_2<VodWatchListResponse>

    @e
    @o_2("/zapi/vod/status/update")
    fun updateWatchStatus(
        @c_2("teasable_type") type: String,
        @c_2("teasable_id") typeId: String,
        @c_2("audio_language_code") audioLanguageCode: String,
        @c_2("caption_language_code") captionLanguageCode: String,
        @c_2("position") position: Long,
    ): y_2<VodStatusUpdateData>

    /**
     * pin and confirmed are nullable and may be left out, while the offer is always sent as
     * term_token together with a campaign token.
     */
    @e
    @o_2("zapi/vod/order")
    fun orderVod(
        @c_2("teasable_type") type: String,
        @c_2("teasable_id") typeId: String,
        @c_2("term_token") offerToken: String,
        @c_2("pin") pin: String?,
        @c_2("confirmed") confirmed: Boolean?,
        @c_2("campaign_token") campaignToken: String,
    ): y_2<VodOrderResponse>

    /**
     * pgHash is part of the path, so each distinct hash yields a distinct search URL for the same
     * query.
     */
    @f("zapi/cached/{pgHash}/vod/search")
    fun searchVod(
        @s_2("pgHash") pgHash: String,
        @t_2(value = "query", encoded = true) query: String
    ): y_2<SearchVodResponse>
}

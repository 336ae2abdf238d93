/*
 * Declares the Retrofit endpoints for video on demand: subscriptions, titles, the watch list,
 * watch status, orders and search. Each call returns a single-shot Rx stream. Paths with a leading
 * slash resolve from the host root and drop any path on the base URL, while paths without one
 * resolve under the base URL's path. Mixing the two styles only works when the base URL has no
 * path of its own.
 */
package app.vod2

import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.VodSubscriptionResponse
import com.lanvonex.core.model.VodWatchListResponse
import com.lanvonex.core.service.response.SearchVodResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface VodApi {

    @GET("/zapi/vod/subscriptions")
    fun getSubscriptions(): Single<VodSubscriptionResponse>

    @GET("/zapi/vod/movies/{movieId}")
    fun getMovie(@Path("movieId") movieId: String): Single<VodMovie>

    /**
     * A null seasonId leaves season_id out of the query entirely.
     */
    @GET("zapi/vod/series/{series_id}")
    fun getSeries(@Path("series_id") seriesId: String, @Query("season_id") seasonId: String?): Single<VodSeries>

    @GET("/zapi/vod/episodes/{episodeId}")
    fun getEpisode(@Path("episodeId") episodeId: String): Single<VodEpisode>

    @GET("zapi/v2/vod/watch_list")
    fun getWatchList(): Single<VodWatchListResponse>

    @GET("/zapi/vod/status")
    fun getVodStatus(): Single<VodStatusResponse>

    /**
     * The caller's watchableId is sent as teasable_id. Add and remove use identical forms and
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("zapi/v2/vod/watch_list/remove")
    fun removeFromWatchList(
        @Field("teasable_id") watchableId: String,
        @Field("teasable_type") teasableType: String
    ): Single<VodWatchListResponse>

    @FormUrlEncoded
    @POST("zapi/v2/vod/watch_list/add")
    fun addToWatchList(
        @Field("teasable_id") watchableId: String,
        @Field("teasable_type") teasableType: String
    ): Single<VodWatchListResponse>

    /**
     * Null language codes or a null position are left out of the form, so those values are not
     * sent at all.
     */
    @FormUrlEncoded
    @POST("/zapi/vod/status/update")
    fun updateWatchStatus(
        @Field("teasable_type") type: String,
        @Field("teasable_id") typeId: String,
        @Field("audio_language_code") audioLanguageCode: String?,
        @Field("caption_language_code") captionLanguageCode: String?,
        @Field("position") position: Long?,
    ): Single<VodStatusUpdateData>

    /**
     * The offer token is sent as term_token. A null pin, confirmed flag or campaign token is left
     * out.
     */
    @FormUrlEncoded
    @POST("zapi/vod/order")
    fun orderVod(
        @Field("teasable_type") type: String,
        @Field("teasable_id") typeId: String,
        @Field("term_token") offerToken: String,
        @Field("pin") pin: String?,
        @Field("confirmed") confirmed: Boolean?,
        @Field("campaign_token") campaignToken: String?,
    ): Single<VodOrderResponse>

    /**
     * With encoded set to true, Retrofit adds the query as given, so the caller must
     * percent-encode it; a raw "a&b" would split into two parameters.
     */
    @GET("zapi/cached/{pgHash}/vod/search")
    fun searchVod(
        @Path("pgHash") pgHash: String?,
        @Query(value = "query", encoded = true) query: String
    ): Single<SearchVodResponse>
}

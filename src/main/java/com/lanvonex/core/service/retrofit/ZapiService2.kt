/*
 * Declares through Retrofit annotations the backend endpoints the app calls: channel, page and
 * teaser data, watch requests for live, recording, timeshift, VOD video and trailer, series
 * recordings, playlist edits, search, consents, ads and account actions. Retrofit builds the
 * implementation, so each wire name comes from an annotation and not from the Kotlin parameter
 * name. Return types fall into three groups. Suspend methods return the parsed body directly.
 * Single methods emit the body when subscribed. Call methods run only when the caller executes or
 * enqueues them.
 */
package com.lanvonex.core.service.retrofit

import com.google.gson.JsonElement
import com.lanvonex.core.model.SubNavigationResponse
import com.lanvonex.core.search.results.external.ExternalSearchResponse
import com.lanvonex.core.service.response.AdCompletionResponse
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.service.response.ChannelDetailsResponseV4
import com.lanvonex.core.service.response.ChannelsResponseV2
import com.lanvonex.core.service.response.ConnectedContentsResponse
import com.lanvonex.core.service.response.ConsentResponse
import com.lanvonex.core.service.response.FavoritesResponse
import com.lanvonex.core.service.response.PageResponse
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.service.response.PlaylistResponse
import com.lanvonex.core.service.response.RecordingResponse
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.service.response.SearchResponse
import com.lanvonex.core.service.response.SeriesResponse
import com.lanvonex.core.service.response.StopDalnoVikResponse
import com.lanvonex.core.service.response.TeaserCollectionResponse
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.network_util.response.ZapiSuccessResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import timeshift.TimeshiftRegistrationResponse

interface ZapiService2 {
    /**
     * The values stay raw JsonElement objects keyed by string, so the caller interprets each
     * entry; a non-2xx status makes this suspend call throw.
     */
    @GET("zapi/cached/language_names")
    suspend fun getLanguageNames(): Map<String, JsonElement>

    @GET("zapi/channels/favorites")
    suspend fun getFavorites(): FavoritesResponse

    /**
     * details defaults to the literal string "False" with a capital F. Kotlin fills the default
     * before Retrofit sees the call, so the query is always sent. pgHash is path-encoded, so a
     * slash in it becomes %2F.
     */
    @GET("zapi/v2/cached/channels/{pgHash}")
    suspend fun getChannels(
        @Path("pgHash") pgHash: String,
        @Query("details") details: String = "False"
    ): ChannelsResponseV2

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths most methods here use. Nullable fields
     * passed as null are left out of the form body. Booleans go as "true" or "false", and
     * sdh_subtitles is sent as "true" unless the caller overrides it.
     */
    @FormUrlEncoded
    @POST("/zapi/watch/vod/video")
    fun watchVod(
        @Field("teasable_id") id: String,
        @Field("teasable_type") type: String,
        @Field("term_token") termsToken: String?,
        @Field("stream_type") streamType: String,
        @Field("cast_stream_type") secondScreenStreamType: String?,
        @Field("max_drm_lvl") drmLevel: String?,
        @Field("max_hdcp_type") hdcpLevel: String?,
        @Field("cast_max_drm_lvl") castDrmLevel: String?,
        @Field("cast_max_hdcp_type") castHdcpLevel: String?,
        @Field("https_watch_urls") httpsEnabled: String,
        @Field("enable_eac3") dolbyDigitalEnabled: Boolean,
        @Field("youth_protection_pin") youthProtectionPin: String?,
        @Field("tc_string") tcString: String?,
        @Field("hdr_type") hdrType: String?,
        @Field("quality") initialQuality: String,
        @Field("lang") preferredLanguage: String?,
        @Field("sdh_subtitles") enableSDHSubtitles: Boolean? = true
    ): Single<WatchResponse>

    /**
     * Shares its playback fields with watchLive but adds with_schedule and lacks preview and
     * timeshift. with_schedule defaults to false, so it is sent unless the caller passes null. The
     * recording id travels in the path, not in the form.
     */
    @FormUrlEncoded
    @POST("zapi/watch/recording/{recording_id}")
    fun watchRecording(
        @Path("recording_id") recordingId: Long,
        @Field("stream_type") streamType: String,
        @Field("youth_protection_pin") youthProtectionPin: String?,
        @Field("wifi_or_better") WifiOrBetter: String,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") watchQuality: String?,
        @Field("https_watch_urls") isHttpsWatchUrls: String,
        @Field("enable_eac3") isEnableEAC3: Boolean,
        @Field("with_schedule") withSchedule: Boolean? = false,
        @Field("tc_string") tcString: String?,
        @Field("sdh_subtitles") enableSDHSubtitles: Boolean? = true
    ): Single<WatchResponse>

    /**
     * Same form fields as watchVod minus term_token and youth_protection_pin. The path here is
     * relative to the base URL, unlike watchVod's.
     */
    @FormUrlEncoded
    @POST("zapi/watch/vod/trailer")
    fun watchVodTrailer(
        @Field("teasable_id") id: String,
        @Field("teasable_type") type: String,
        @Field("stream_type") streamType: String,
        @Field("cast_stream_type") secondScreenStreamType: String?,
        @Field("max_drm_lvl") drmLevel: String?,
        @Field("max_hdcp_type") hdcpLevel: String?,
        @Field("cast_max_drm_lvl") castDrmLevel: String?,
        @Field("cast_max_hdcp_type") castHdcpLevel: String?,
        @Field("https_watch_urls") isHttpsWatchUrls: String,
        @Field("enable_eac3") isEnableEAC3: Boolean,
        @Field("tc_string") tcString: String?,
        @Field("hdr_type") hdrType: String?,
        @Field("quality") initialQuality: String,
        @Field("lang") preferredLanguage: String?,
        @Field("sdh_subtitles") enableSDHSubtitles: Boolean? = true
    ): Single<WatchResponse>

    /**
     * Nothing is sent until subscription, and each subscription issues a fresh request; that is
     * what lets the retry in safeCallWithRetry repeat the call.
     */
    @GET("zapi/v2/cached/{pgHash}/pages/{pageId}")
    fun getPage(
        @Path("pgHash") pgHash: String,
        @Path("pageId") pageId: String
    ): Single<PageResponse>

    @GET("zapi/sub_navigations/{sub_navigation_public_id}")
    fun getSubNavigation(
        @Path("sub_navigation_public_id") subNavigationPublicId: String
    ): Single<SubNavigationResponse>

    @GET("zapi/v4/cached/channel_details/{pgHash}/{cid_or_alias}")
    fun getChannelDetails(
        @Path("pgHash") pgHash: String,
        @Path("cid_or_alias") cidOrAlias: String
    ): Single<ChannelDetailsResponseV4>

    /**
     * includeScheduled is sent as recordings_only and allSeries as all_seasons. A null
     * seasonNumber drops season_number from the query.
     */
    @GET("zapi/series")
    fun getSeries(
        @Query("tv_series_id") seriesId: Int,
        @Query("cid") channelId: String,
        @Query("recordings_only") includeScheduled: String,
        @Query("season_number") seasonNumber: Int?,
        @Query("sorting") sorting: String,
        @Query("all_seasons") allSeries: String
    ): Single<SeriesResponse>

    @FormUrlEncoded
    @POST("zapi/series_recording/start")
    fun startDalnoVik(
        @Field("tv_series_id") seriesId: Int,
        @Field("cid") channelId: String,
        @Field("series_force") force: Boolean
    ): Single<RecordingResponse>

    /**
     * Sends the same tv_series_id and cid pair as startDalnoVik, without the series_force flag.
     */
    @FormUrlEncoded
    @POST("zapi/series_recording/remove")
    fun stopDalnoVik(
        @Field("tv_series_id") seriesId: Int,
        @Field("cid") channelId: String
    ): Single<StopDalnoVikResponse>

    /**
     * addSeriesToPlaylist posts to this same endpoint; only its extra series and series_force
     * fields tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/program")
    fun addProgramToPlaylist(
        @Field("program_id") programId: Long
    ): Single<RecordingResponse>

    /**
     * forceSeries goes out as series and forceSeriesEpisode as series_force, the field name
     * startDalnoVik also uses.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/program")
    fun addSeriesToPlaylist(
        @Field("program_id") programId: Long,
        @Field("series") forceSeries: String,
        @Field("series_force") forceSeriesEpisode: Boolean
    ): Single<RecordingResponse>

    /**
     * encoded = true places query in the URL exactly as given, so the caller must percent-encode
     * it first, or a raw space or ampersand would split the query string. group is sent as "true"
     * or "false".
     */
    @GET("zapi/v2/cached/{pgHash}/broadcast/search")
    fun searchBroadcasts(
        @Path("pgHash") pgHash: String,
        @Query("query", encoded = true) query: String,
        @Query("rows") rows: String,
        @Query("group") group: Boolean,
        @Query("time") time: String,
        @Query("tv_series_id") filterSeries: String
    ): Single<SearchResponse>

    /**
     * page and per_page are always sent. Each options entry is appended as an extra query
     * parameter, with key and value inserted unencoded, so they must already be URL-safe.
     */
    @GET("zapi/v2/cached/{pgHash}/teaser_collections/{teaserId}")
    fun getTeaserCollection(
        @Path("pgHash") pgHash: String,
        @Path("teaserId") public_id: String,
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
        @Query("sorting") sorting: String,
        @QueryMap(encoded = true) options: Map<String, String>
    ): Single<TeaserCollectionResponse>

    @GET("zapi/v2/playlist")
    fun getPlaylist(): Single<PlaylistResponse>

    @GET("zapi/zuya_list_consents")
    fun getConsents(): Single<ConsentResponse>

    /**
     * uuid is sent as the consent field and status as value.
     */
    @FormUrlEncoded
    @POST("zapi/zuya_update_consent")
    fun updateConsent(
        @Field("consent") uuid: String,
        @Field("value") status: String
    ): Single<ZapiSuccessResponse>

    @FormUrlEncoded
    @POST("zapi/playlist/remove")
    fun removeFromPlaylist(@Field("recording_id") id: Long): Single<PlaylistDurationResponse>

    /**
     * Combines a form body with extra URL query parameters from options. Each null field is
     * omitted, so a call with every field null posts an empty form.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/batch_remove")
    fun batchRemoveRecordings(
        @Field("recording_ids") ids: String?,
        @Field("teaser_collection_public_id") playlistId: String?,
        @Field("force") removeServerRecording: String?,
        @Field("exclude_recording_ids") excluded: String?,
        @QueryMap(encoded = true) options: Map<String, String>
    ): Single<RecordingsBatchRemovalResponse>

    /**
     * There is no form annotation and no body parameter, so Retrofit sends the POST with an empty
     * body and the channel id only in the path.
     */
    @POST("zapi/timeshift/register/{cid}")
    fun registerTimeshift(@Path("cid") channelId: String): Single<TimeshiftRegistrationResponse>

    /**
     * Unlike watchLive, every string field here is non-null and always sent, so callers must
     * supply values even for the pin and cast fields.
     */
    @FormUrlEncoded
    @POST("zapi/timeshift/watch/{cid}")
    fun watchTimeshift(
        @Path("cid") channelId: String,
        @Field("stream_type") streamType: String,
        @Field("youth_protection_pin") youthProtectionPin: String,
        @Field("wifi_or_better") wifiOrBetter: String,
        @Field("resume_time") resumeTime: Int,
        @Field("cast_stream_type") castStreamType: String,
        @Field("max_drm_lvl") maxDrmLevel: String,
        @Field("max_hdcp_type") maxHdcpType: String,
        @Field("cast_max_drm_lvl") castMaxDrmLevel: String,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String,
        @Field("quality") initialQuality: String,
        @Field("https_watch_urls") isHttpsWatchUrls: String,
        @Field("enable_eac3") isEnableEAC3: Boolean,
        @Field("sdh_subtitles") enabledSDHSubtitles: Boolean? = true
    ): Single<WatchResponse>

    /**
     * placement is sent under the query name cid and omitted when null.
     */
    @GET("zapi/v2/ad/display")
    fun getAd(
        @Query("ad_style") style: String,
        @Query("cid") placement: String?
    ): Single<AdResponse>

    @GET("zapi/v2/ad/completed")
    fun getAdCompleted(): Single<AdCompletionResponse>

    @GET
    fun fetchUrl(@Url url: String): Call<ZapiSuccessResponse>

    /**
     * email is sent as the login field.
     */
    @FormUrlEncoded
    @POST("zapi/forgot-password")
    fun forgotPassword(@Field("login") email: String): Call<ZapiSuccessResponse>

    @FormUrlEncoded
    @POST("zapi/session/partner/set")
    fun setPartner(@Field("partner") partner: String): Call<ZapiSuccessResponse>

    @FormUrlEncoded
    @POST("zapi/account/subscribe")
    fun subscribe(
        @Field("shop_id") shopId: String,
        @Field("receipt_data") receiptData: String,
        @Field("autorenew") autorenew: Boolean
    ): Single<ZapiSuccessResponse>

    /**
     * preview and tc_string default to null and are omitted unless supplied. sdh_subtitles
     * defaults to true, and timeshift goes out as 10800 on every call unless the caller passes
     * another value.
     */
    @FormUrlEncoded
    @POST("zapi/watch/live/{cid}")
    fun watchLive(
        @Path("cid") channelId: String,
        @Field("stream_type") streamType: String,
        @Field("youth_protection_pin") youthProtectionPin: String?,
        @Field("wifi_or_better") WifiOrBetter: String,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("cast_max_drm_lvl") castMaxDrLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") watchQuality: String?,
        @Field("https_watch_urls") isHttpsWatchUrls: String,
        @Field("enable_eac3") isEnableEAC3: Boolean,
        @Field("preview") preview: String? = null,
        @Field("tc_string") tcString: String? = null,
        @Field("sdh_subtitles") enabledSDHSubtitles: Boolean? = true,
        @Field("timeshift") timeshift: Int = 10800
    ): Single<WatchResponse>

    @FormUrlEncoded
    @POST("zapi/playlist/recording/undelete")
    fun undeleteRecording(@Field("recording_id") recordingId: Long): Single<RecordingResponse>

    /**
     * The leading slash resolves this path from the host root, like watchVod, not relative to the
     * base URL path.
     */
    @GET("/zapi/cached/{pgHash}/program/connected_contents")
    fun getConnectedContents(@Path("pgHash") pgHash: String): Single<ConnectedContentsResponse>
    
    /**
     * As in searchBroadcasts, query is inserted unencoded, so callers percent-encode it first.
     */
    @GET("zapi/cached/{pgHash}/external/content/search")
    fun searchExternalContent(
        @Path("pgHash") pgHash: String,
        @Query("query", encoded = true) query: String
    ): Single<ExternalSearchResponse>
}

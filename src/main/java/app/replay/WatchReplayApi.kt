/*
 * Declares the Retrofit calls for starting a replay stream and for reading ccs info, and each call
 * returns a single-shot Rx stream.
 */
package app.replay

import ccsinfo.CcsInfoResponse
import com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface WatchReplayApi {
    /**
     * Retrofit leaves null fields out of the form body. The Kotlin defaults apply only when a
     * caller leaves the argument out; for example, enable_eac3 is sent as "false" unless it is
     * given.
     */
    @FormUrlEncoded
    @POST("zapi/v3/watch/replay/{cid}/{programId}")
    fun watchReplay(
        @Path("cid") cid: String?,
        @Path("programId") programId: Long,
        @Field("stream_type") streamType: String,
        @Field("max_drm_lvl") maxDrmLvl: String?,
        @Field("max_hdcp_type") maxHdcpType: String?,
        @Field("https_watch_urls") httpsWatchUrls: String,
        @Field("youth_protection_pin") youthProtectionPin: String?,
        @Field("cast_stream_type") castStreamType: String?,
        @Field("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @Field("cast_max_hdcp_type") castMaxHdcpType: String?,
        @Field("quality") quality: String?,
        @Field("enable_aac") enableAac: Boolean? = true,
        @Field("enable_eac3") enableEac3: Boolean? = false,
        @Field("with_schedule") withSchedule: Boolean? = false,
        @Field("tc_string") tcString: String?,
        @Field("sdh_subtitles") sdhSubtitles: Boolean? = true
    ): Single<WatchReplayResponse>

    /**
     * Has no leading slash, so it resolves under the base URL's path.
     */
    @GET("zapi/v3/session/ccs_info")
    fun getCcsInfo(): Single<CcsInfoResponse>
}

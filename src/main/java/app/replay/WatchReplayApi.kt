package app.replay

import ccsinfo.CcsInfoResponse
import com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse
import oc.c_2
import oc.e
import oc.f
import oc.o_2
import oc.s_2
import ta.y_2

interface WatchReplayApi {
    /**
     * Requests replay stream data for one program; cid is nullable while programId is required.
     * The defaults ask for AAC audio and SDH subtitles and leave out E-AC-3 and the schedule
     * unless a caller overrides them.
     */
    @e
    @o_2("zapi/v3/watch/replay/{cid}/{programId}")
    fun watchReplay(
        @s_2("cid") cid: String?,
        @s_2("programId") programId: Long,
        @c_2("stream_type") streamType: String,
        @c_2("max_drm_lvl") maxDrmLvl: String,
        @c_2("max_hdcp_type") maxHdcpType: String,
        @c_2("https_watch_urls") httpsWatchUrls: String,
        @c_2("youth_protection_pin") youthProtectionPin: String?,
        @c_2("cast_stream_type") castStreamType: String,
        @c_2("cast_max_drm_lvl") castMaxDrmLvl: String,
        @c_2("cast_max_hdcp_type") castMaxHdcpType: String,
        @c_2("quality") quality: String,
        @c_2("enable_aac") enableAac: Boolean? = true,
        @c_2("enable_eac3") enableEac3: Boolean? = false,
        @c_2("with_schedule") withSchedule: Boolean? = false,
        @c_2("tc_string") tcString: String,
        @c_2("sdh_subtitles") sdhSubtitles: Boolean? = true
    ): y_2<WatchReplayResponse>

    @f("zapi/v3/session/ccs_info")
    fun getCcsInfo(): y_2<CcsInfoResponse>
}

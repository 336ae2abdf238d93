/*
 * Wraps the guide endpoints and converts responses into ChannelProgramList and ProgramInfo models.
 * It also keeps the full response as Gson JSON for broadcasting. getEpg is a suspend call that
 * takes the hash from its caller. The Rx methods read the hash from ZSessionManager and fail early
 * with Single.error when it is null or empty.
 */
package com.lanvonex.core.epg

import com.google.gson.Gson
import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.ChannelProgramListResponse
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.service.response.PowerGuideResponse
import com.lanvonex.core.util.ProgressUtils
import org.joda.time.Instant
import session.ZSessionManager
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class ZapiEpgDataSource(private val zapiEpgInterface: ZapiEpgInterface,
                        private val zSessionManager: ZSessionManager,
                        private val gson: Gson)
{

    /**
     * Channel order, cid and programme order are kept; each programme is converted by
     * toProgramInfo.
     */
    private fun toChannelProgramLists(powerGuideResponse: PowerGuideResponse): List<ChannelProgramList>
    {
        return powerGuideResponse.channelProgramList.map {
            ChannelProgramList(it.cid, it.programs.map { it.toProgramInfo() })
        }
    }

    suspend fun getEpg(pgHash: String, start: Long, end: Long) : PowerGuideData
    {
        val powerGuideResponse = zapiEpgInterface.getPowerGuide(pgHash, start, end)
        val channelProgramLists = toChannelProgramLists(powerGuideResponse)
        // The JSON is built from the raw response, not from the converted lists, so it keeps every
        // field the response model holds.
        val powerGuideResponseJson = gson.toJson(powerGuideResponse)
        return PowerGuideData(start, end, channelProgramLists, powerGuideResponseJson)
    }

    fun getEpgForChannel(cid: String): Single<PowerGuideData> {
        val pgHash = zSessionManager.sessionInfo?.powerGuideHash
        if (pgHash.isNullOrEmpty()) {
            return Single.error(Exception("no pgHash available"))
        }

        // The window runs from the rounded hour to two hours later. For example, a rounded now of
        // 36,000,000 ms gives start 36,000 s and end 43,200 s.
        val now = Instant.now().millis
        val roundedNow = ProgressUtils.roundDownToHour(now)
        val startTimeEpoch = (roundedNow / 1000)
        val endTimeEpoch = (roundedNow + TimeUnit.HOURS.toMillis(2)) / 1000

        return zapiEpgInterface.getPowerGuideWithDescription(pgHash, startTimeEpoch, endTimeEpoch, "True", cid)
            .map { powerGuideResponse ->
                PowerGuideData(
                    startTimeEpoch,
                    endTimeEpoch,
                    filterProgramsAtTime(powerGuideResponse.channelProgramList, now),
                    gson.toJson(powerGuideResponse)
                )
            }
    }

    fun getProgramInfo(showId: Long): Single<ProgramInfo>
    {
        // Zero or negative ids error out. An empty detail list yields
        // PowerGuide.INVALID_PROGRAM_INFO rather than an error.
        if (showId <= 0) return Single.error(Exception("invalid showId"))

        return getProgramInfoList(listOf(showId)).flatMap {
            if (it.isNotEmpty()) Single.just(it.first())
            else Single.just(PowerGuide.INVALID_PROGRAM_INFO)
        }
    }

    fun getProgramInfoList (programIds: List<Long>): Single<List<ProgramInfo>>
    {
        // An empty id list errors before the hash is checked.
        if (programIds.isEmpty()) return Single.error(Exception("programIds are empty"))

        val pgHash = zSessionManager.sessionInfo?.powerGuideHash
        if (pgHash.isNullOrEmpty()) {
            return Single.error(Exception("no pgHash available"))
        }
        // The ids are sent as one comma-joined value; for example, [12, 34] becomes "12,34".
        return zapiEpgInterface.getPowerDetails(pgHash, programIds.joinToString(separator = ","))
            .map { it.programInfoList.map { it.toProgramInfo() } }
    }

    private fun filterProgramsAtTime(
        channelProgramListResponse: List<ChannelProgramListResponse>,
        nowInMillis: Long
    ): List<ChannelProgramList> {
        // A programme counts when start <= now < end. A show from 10:00 to 11:00 is kept at 10:00
        // but dropped at 11:00. Channels left with no programmes are removed entirely.
        return channelProgramListResponse.mapNotNull { channelProgramResponse ->
            channelProgramResponse.programs
                .map { it.toProgramInfo() }
                .filter { it.startInMillis <= nowInMillis && it.endInMillis > nowInMillis }
                .takeIf { it.isNotEmpty() }
                ?.let { channelProgramResponse.cid to it }
        }.map { (cid, programs) -> ChannelProgramList(cid, programs) }
    }
}

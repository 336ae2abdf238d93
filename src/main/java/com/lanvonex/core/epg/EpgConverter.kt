/*
 * Maps ProgramInfo to and from the EpgEntity rows stored by EpgDao, field by field, with list
 * helpers that apply the single-item mappings in order. Each entity gets a composite key built
 * from the program id and the channel id passed in. On the way back, credits are wrapped in a
 * CreditsInfoJson built from the stored string. Duration is recomputed from start and end instead
 * of being read from storage, and the last ProgramInfo argument is always null. Both constructors
 * take positional arguments, so adding or reordering a field in either class means updating the
 * matching call here.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.util.DurationUtils

class EpgConverter {
    /**
     * Every program in the list is stamped with the same cid, whatever cid the ProgramInfo itself
     * carries.
     */
    private fun convertToEntities(programInfoList: List<ProgramInfo>, cid: String): List<EpgEntity> {
        return programInfoList.map {
            toEntity(it, cid)
        }
    }

    /**
     * The key is "id:cid", e.g. program 42 on channel "ch1" gives "42:ch1". The cid argument, not
     * programInfo.cid, is the one stored. hideUnlessRecording() and continueWatching() are called,
     * and their results at this moment are saved.
     */
    fun toEntity(programInfo: ProgramInfo, cid: String): EpgEntity {
        return EpgEntity(
            "${programInfo.id}:$cid",
            programInfo.id,
            programInfo.title,
            programInfo.episodeTitle,
            cid,
            programInfo.categoryList,
            programInfo.categoryIds,
            programInfo.startInMillis,
            programInfo.endInMillis,
            programInfo.description,
            programInfo.productionYear,
            programInfo.productionCountryCode,
            programInfo.creditsJsonString,
            programInfo.isBlackout,
            programInfo.imageToken,
            programInfo.genresList,
            programInfo.isDalnoVikEligible,
            programInfo.isRecordingEligible,
            programInfo.seriesId,
            programInfo.fsk,
            programInfo.episode,
            programInfo.season,
            programInfo.hideUnlessRecording(),
            programInfo.continueWatching(),
            programInfo.cast,
            programInfo.crew,
            programInfo.replayUntilInMillis,
            programInfo.recordingUntilInMillis,
            programInfo.isYouthProtectionRequired,
            programInfo.connectedContents
        )
    }

    fun toEntities(channelProgramList: ChannelProgramList): List<EpgEntity> {
        return convertToEntities(channelProgramList.programInfoList, channelProgramList.cid)
    }

    /**
     * The argument order differs from toEntity, so each value must stay in its matching
     * ProgramInfo position. Duration comes from DurationUtils applied to the stored start and end.
     */
    fun toProgramInfo(epgEntity: EpgEntity): ProgramInfo {
        return ProgramInfo(
            epgEntity.showId,
            epgEntity.title,
            epgEntity.episodeTitle,
            epgEntity.startInMillis,
            epgEntity.endInMillis,
            epgEntity.cid,
            epgEntity.categoryList,
            epgEntity.categoryIds,
            epgEntity.isBlackout,
            epgEntity.description,
            epgEntity.imageToken,
            epgEntity.productionYear,
            epgEntity.productionCountryCode,
            CreditsInfoJson(epgEntity.creditsJsonString),
            epgEntity.genresList,
            epgEntity.seriesId,
            epgEntity.isDalnoVikEligible,
            epgEntity.isRecordingEligible,
            epgEntity.fsk,
            epgEntity.episode,
            epgEntity.season,
            epgEntity.hideUnlessRecording,
            epgEntity.continueWatching,
            DurationUtils.calculateDuration(epgEntity.startInMillis, epgEntity.endInMillis),
            epgEntity.cast,
            epgEntity.crew,
            epgEntity.replayUntilInMillis,
            epgEntity.recordingUntilInMillis,
            epgEntity.isYouthProtectionRequired,
            epgEntity.connectedContents,
            null
        )
    }

    /**
     * Keeps the input order, so the DAO's start ordering survives the conversion.
     */
    fun toProgramInfoList(epgEntityList: List<EpgEntity>): List<ProgramInfo> {
        return epgEntityList.map {
            toProgramInfo(it)
        }
    }
}

/*
 * Requests playback of one VOD episode and turns the reply into a Playable. execute derives an
 * audio language and a Dolby flag, calls watchVod with stream, DRM, HDCP, quality and consent
 * parameters, and maps the WatchResponse through the injected factory. The term token, streaming
 * options and external stream id come from vodStatus when it has them, and otherwise from the
 * episode's term. The start position either uses an explicit value or resumes the saved position,
 * restarting from zero once 95% of the episode was watched.
 */
package com.lanvonex.core.model.watchintent

import app.player.source.VodEpisodePlayable
import androidx.media3.common.C
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.StreamingOption
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.getAudioLanguages
import com.lanvonex.core.model.getLanguage
import com.lanvonex.core.model.getStreamingOption
import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.rxjava3.core.Single

/**
 * A startPosition of -1 means no explicit position was given, so getStartPosition falls back to
 * the saved watch progress in vodStatus.
 */
class VodEpisodeWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val vodEpisodePlayableData: VodEpisodePlayableData,
    private val vodStatus: VodStatus?,
    private val preferredAudioLanguage: String?,
    private val zapiInterface: ZapiService2,
    private val youthProtectionPin: String? = null,
    private val startPosition: Long = -1L,
    private val vodEpisodePlayableFactory: VodEpisodePlayable.Factory,
    private val useHttps: String,
    private val tcString: String? = null,
    private val isPreferredAudioFormatDolby: Boolean = false,
) : WatchIntent(streamProperties, isCasting, Tracking.TrackingSource.VOD, trackingObject, isCastConnect) {

    override fun isContentZappable(): Boolean = false

    override fun execute(): Single<Playable> {
        // Null when no streaming option matches preferredAudioLanguage in either vodStatus or the
        // term, and in that case watchVod receives a null language.
        val language = getStreamingOption()?.getLanguage(preferredAudioLanguage)
        val audioLanguages = getAudioLanguages()
        // Streams whose single audio track carries several languages need Dolby to fit the chosen
        // language. For example, eac3 on, Dolby preferred and language "de" with a Dolby "de"
        // entry gives true. All other streams use only the eac3 flag.
        val shouldEnableDolby = if (hasSingleAudioTrackWithLanguages) {
            streamProperties.eac3Enabled && isPreferredAudioFormatDolby && isAudioLanguageDolbyCapable(language, audioLanguages)
        } else {
            streamProperties.eac3Enabled
        }
        return zapiInterface.watchVod(
            vodEpisodePlayableData.id,
            TeasableType.VOD_EPISODE.serialized,
            getTermToken(),
            streamProperties.streamType.zapiStreamType,
            streamProperties.castStreamType?.zapiStreamType,
            devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            devicePlaybackCapabilities.hdcp?.type,
            devicePlaybackCapabilities.castMaxDrmLvl,
            devicePlaybackCapabilities.castHdcp?.type,
            useHttps,
            shouldEnableDolby,
            youthProtectionPin,
            tcString,
            streamProperties.hdrType,
            streamProperties.quality.zapiQualityName,
            language
        ).map {
            // The mapping runs once per successful emission, and errors from watchVod pass through
            // unchanged.
            it.toPlayable()
        }
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun WatchResponse.toPlayable(): Playable {
        // The pre-padding duration from the response is passed as the pause time used to adjust an
        // explicit start position when cast connect is active.
        return vodEpisodePlayableFactory.create(
            streamInfo,
            StreamType.find(streamProperties.streamType.zapiStreamType),
            StreamType.find(streamProperties.castStreamType?.zapiStreamType),
            null,
            isCasting,
            trackingObject,
            null,
            getStartPosition(streamInfo.paddingInfo.pre.toMillis()),
            true,
            vodStatus?.audioLanguageCode,
            isRegisterTimeshiftAllowed,
            isDrmLimitApplied,
            watchTrackingInfo,
            vodEpisodePlayableData,
            vodStatus,
            csid,
            subtitles,
            hasSingleAudioTrackWithLanguages,
            getAudioLanguages(),
            streamProperties,
        )
    }

    /**
     * vodStatus options take precedence even if the term also has some. An empty list results when
     * neither source has options.
     */
    private fun getAudioLanguages(): List<AudioLanguage> {
        val streamingOptions = vodStatus?.streamingOptions ?: vodEpisodePlayableData.term?.streamingOptions
        return streamingOptions?.getAudioLanguages().orEmpty()
    }

    /**
     * Example with no explicit position and a 600000 ms episode: a saved 570 s gives 570000, which
     * is not above 570000, so playback resumes there. A saved 580 s exceeds the threshold and
     * starts at 0.
     */
    private fun getStartPosition(pauseTimeInMs: Long): Long {
        return if (startPosition != -1L) {
            getFixedStartPositionIfCastConnect(isCastConnect, startPosition, pauseTimeInMs)
        } else {
            // Missing status counts as zero seconds watched, so playback starts at the beginning.
            val vodWatchedTimeInMs = (vodStatus?.positionInSeconds ?: 0L) * 1000
            if (isPositionAfterWatchedThreshold(vodWatchedTimeInMs)) {
                0
            } else {
                vodWatchedTimeInMs
            }
        }
    }

    /**
     * Uses the same status-then-term fallback as getExternalStreamId and compares the result with
     * the fixed single-track id.
     */
    private val hasSingleAudioTrackWithLanguages: Boolean
        get() = (vodStatus?.externalStreamId ?: vodEpisodePlayableData.term?.externalStreamId) == HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID

    /**
     * A null language never counts as Dolby capable, and it is also false when no listed audio
     * entry with that code is marked Dolby.
     */
    private fun isAudioLanguageDolbyCapable(language: String?, audioLanguages: List<AudioLanguage>) = language != null && audioLanguages.any {
        it.isDolby && it.languageCode == language
    }

    fun getExternalStreamId(): String? {
        return vodStatus?.externalStreamId ?: vodEpisodePlayableData.term?.externalStreamId
    }

    fun getStreamingOption(): StreamingOption? {
        // The term's options are searched only when vodStatus has no option matching the preferred
        // language.
        val option = vodStatus?.streamingOptions?.getStreamingOption(preferredAudioLanguage)
        if (option != null) return option
        val term = vodEpisodePlayableData.term
        return term?.streamingOptions?.getStreamingOption(preferredAudioLanguage)
    }

    fun getTermToken(): String? {
        return vodStatus?.termToken ?: vodEpisodePlayableData.term?.token
    }

    override fun getChannelId(): String? = null

    /**
     * Rebuilds the intent with every value unchanged except the youth protection pin.
     */
    override fun copyWithPin(pin: String): WatchIntent = VodEpisodeWatchIntent(
        streamProperties, devicePlaybackCapabilities, isCasting, trackingObject,
        isCastConnect, vodEpisodePlayableData, vodStatus, preferredAudioLanguage, zapiInterface,
        pin, startPosition, vodEpisodePlayableFactory, useHttps, tcString, isPreferredAudioFormatDolby,
    )

    private fun isPositionAfterWatchedThreshold(vodWatchedTimeInMs: Long): Boolean {
        // The duration is scaled by 0.95 as a double, so the comparison is done in floating point.
        return vodWatchedTimeInMs > (vodEpisodePlayableData.durationInMillis * WATCHED_THRESHOLD)
    }

    companion object {

        private const val WATCHED_THRESHOLD = 0.95

        // external stream id of vods whose single audio track carries several languages, currently rakuten_tv only
        private const val HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID = "rakuten_tv"
    }

    /**
     * Hashes the same seven values that equals compares, so equal intents produce equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = vodEpisodePlayableData.hashCode()
        result = 31 * result + (vodStatus?.hashCode() ?: 0)
        result = 31 * result + (preferredAudioLanguage?.hashCode() ?: 0)
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as VodEpisodeWatchIntent

        if (vodEpisodePlayableData != other.vodEpisodePlayableData) return false
        if (vodStatus != other.vodStatus) return false
        if (preferredAudioLanguage != other.preferredAudioLanguage) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (startPosition != other.startPosition) return false
        if (useHttps != other.useHttps) return false
        if (tcString != other.tcString) return false

        return true
    }
}

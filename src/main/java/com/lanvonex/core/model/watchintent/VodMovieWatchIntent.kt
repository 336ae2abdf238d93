/*
 * Turns a movie, its optional status and its optional subscription term into a playback request,
 * then turns the service reply into a Playable. The getters resolve the stream id, term token,
 * streaming option and audio languages from the status and the term, and the status and the term
 * take precedence in different getters. execute chooses the audio language and the E-AC-3 flag,
 * calls watchVod, and maps the reply through the factory, adding a start position that needs the
 * reply's pre-padding. copyWithPin rebuilds the same intent with a youth-protection pin, and
 * equals and hashCode compare identity over one shared subset of fields.
 */
package com.lanvonex.core.model.watchintent

import app.player.source.VodMovieItem
import androidx.media3.common.C
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.StreamingOption
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.getAudioLanguages
import com.lanvonex.core.model.getLanguage
import com.lanvonex.core.model.getStreamingOption
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.rxjava3.core.Single

/**
 * The startPosition default of -1 means no explicit position, so playback resumes from the saved
 * status position instead.
 */
class VodMovieWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val vodMovie: VodMovie,
    private val vodStatus: VodStatus?,
    private val svodTerm: Term?,
    private val preferredAudioLanguage: String?,
    private val zapiInterface: ZapiService2,
    private val youthProtectionPin: String? = null,
    private val startPosition: Long = -1,
    private val vodMoviePlayableFactory: VodMovieItem.Factory,
    private val useHttps: String,
    private val tcString: String? = null,
    private val isPreferredAudioFormatDolby: Boolean = false,
    private val deviceModel: String
) : WatchIntent(
    streamProperties = streamProperties,
    isCasting = isCasting,
    trackingOrigin = Tracking.TrackingSource.VOD_MOVIE,
    trackingObject = trackingObject,
    isCastConnect = isCastConnect
) {

    override fun getChannelId(): String? = null

    /**
     * The term's id wins over the status id here, which is the reverse of the order used by
     * hasSingleAudioTrackWithLanguages.
     */
    val externalStreamId: String?
        get() = svodTerm?.externalStreamId ?: vodStatus?.externalStreamId

    /**
     * The term is consulted whenever the status has no options or its options yield no match for
     * the preferred language, not only when the status is null.
     */
    val streamingOption: StreamingOption?
        get() = vodStatus?.streamingOptions?.getStreamingOption(preferredAudioLanguage)
            ?: svodTerm?.streamingOptions?.getStreamingOption(preferredAudioLanguage)

    private val audioLanguages: List<AudioLanguage>
        get() {
            // One whole options list is chosen, the status list if present and the term list
            // otherwise. The lists are never merged, and the result is empty when neither exists.
            val streamingOptions = vodStatus?.streamingOptions ?: svodTerm?.streamingOptions
            return streamingOptions?.getAudioLanguages() ?: emptyList()
        }

    /**
     * Sent as termsToken. It is null when neither the term nor the status carries one.
     */
    val termToken: String?
        get() = svodTerm?.token ?: vodStatus?.termToken

    override fun isContentZappable(): Boolean = false

    // An explicit start position wins; otherwise resume from the saved position unless the movie is almost watched.
    private fun getStartPosition(prePaddingMs: Long): Long {
        // -1 is the "not set" marker. Any other value, including 0, counts as an explicit position
        // and is handed to the base-class helper with the pre-padding.
        return if (startPosition != -1L) {
            getFixedStartPositionIfCastConnect(isCastConnect, startPosition, prePaddingMs)
        } else {
            // A missing status or position gives 0. Seconds are scaled to milliseconds, so 300 s
            // becomes 300000 ms.
            val positionMs = (vodStatus?.positionInSeconds ?: 0L) * 1000L
            if (isPositionAfterWatchedThreshold(positionMs)) 0L else positionMs
        }
    }

    /**
     * The status id is checked first here and the term id second. The result is only true when the
     * chosen id equals the companion constant.
     */
    private val hasSingleAudioTrackWithLanguages: Boolean
        get() = (vodStatus?.externalStreamId ?: svodTerm?.externalStreamId) == HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID

    private fun isAudioLanguageDolbyCapable(
        streamingLanguage: String?,
        audioLanguages: List<AudioLanguage>
    ): Boolean {
        // A null language happens when no streaming option resolved, and it never counts as
        // capable.
        if (streamingLanguage == null) {
            return false
        }
        // The match needs the same language code and the isDolby flag on a single entry. The flag
        // on some other entry does not count.
        return audioLanguages.any { it.languageCode == streamingLanguage && it.isDolby }
    }

    /**
     * All fields are copied except the pin. Because equals compares the pin, the copy is not equal
     * to the original unless the pins already match.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return VodMovieWatchIntent(
            streamProperties = streamProperties,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            isCasting = isCasting,
            trackingObject = trackingObject,
            isCastConnect = isCastConnect,
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            svodTerm = svodTerm,
            preferredAudioLanguage = preferredAudioLanguage,
            zapiInterface = zapiInterface,
            youthProtectionPin = pin,
            startPosition = startPosition,
            vodMoviePlayableFactory = vodMoviePlayableFactory,
            useHttps = useHttps,
            tcString = tcString,
            isPreferredAudioFormatDolby = isPreferredAudioFormatDolby,
            deviceModel = deviceModel
        )
    }

    override fun execute(): Single<Playable> {
        // A null result here leaves both preferredLanguage and the Dolby check without a language.
        val streamingLanguage = streamingOption?.getLanguage(preferredAudioLanguage)
        val audioLanguages = audioLanguages

        // Single-track streams only get Dolby when the user prefers it and the chosen language offers it.
        val isDolbyEnabled = if (hasSingleAudioTrackWithLanguages) {
            // Example: eac3Enabled true, preference true, and the language "de" with an entry
            // ("de", isDolby true) gives true. If any of the three fails, the result is false.
            streamProperties.eac3Enabled && isPreferredAudioFormatDolby && isAudioLanguageDolbyCapable(streamingLanguage, audioLanguages)
        } else {
            streamProperties.eac3Enabled
        }

        // The DRM level is a map lookup and can be null, as can both HDCP levels and the cast
        // stream type. They are passed through unchecked.
        return zapiInterface
            .watchVod(
                id = vodMovie.id,
                type = TeasableType.VOD_MOVIE.serialized,
                termsToken = termToken,
                streamType = streamProperties.streamType.zapiStreamType,
                secondScreenStreamType = streamProperties.castStreamType?.zapiStreamType,
                drmLevel = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
                hdcpLevel = devicePlaybackCapabilities.hdcp?.type,
                castDrmLevel = devicePlaybackCapabilities.castMaxDrmLvl,
                castHdcpLevel = devicePlaybackCapabilities.castHdcp?.type,
                httpsEnabled = useHttps,
                dolbyDigitalEnabled = isDolbyEnabled,
                youthProtectionPin = youthProtectionPin,
                tcString = tcString,
                hdrType = streamProperties.hdrType,
                initialQuality = streamProperties.quality.zapiQualityName,
                preferredLanguage = streamingLanguage
            )
            .map { watchResponse ->
                val streamInfo = watchResponse.streamInfo

                // The start position is only computed inside map, because it needs the pre-padding
                // from the reply's stream info.
                vodMoviePlayableFactory.create(
                    streamInfo,
                    StreamType.find(streamProperties.streamType.zapiStreamType),
                    StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                    bookmark = null,
                    adsEnabled = isCasting,
                    trackingObject = trackingObject,
                    startTime = null,
                    duration = getStartPosition(watchResponse.streamInfo.paddingInfo.pre.toMillis()),
                    live = true,
                    contentId = vodStatus?.audioLanguageCode,
                    playing = watchResponse.isRegisterTimeshiftAllowed,
                    seekable = watchResponse.isDrmLimitApplied,
                    trackingInfo = watchResponse.watchTrackingInfo,
                    vodMovie = vodMovie,
                    vodStatus = vodStatus,
                    term = svodTerm,
                    sourceId = watchResponse.csid,
                    subtitles = watchResponse.subtitles,
                    offline = hasSingleAudioTrackWithLanguages,
                    audioLanguages = audioLanguages,
                    streamProperties = streamProperties,
                    contentId2 = watchResponse.customData
                )
            }
    }

    /**
     * Integer division truncates to whole minutes. For a 100-minute runtime the limit is 95: 5760
     * s gives 96 minutes, so playback restarts at 0, while 5759 s gives 95, which is not greater,
     * so it resumes.
     */
    private fun isPositionAfterWatchedThreshold(positionMs: Long) =
        positionMs / 1000 / 60 > vodMovie.runtimeInMinutes * WATCHED_THRESHOLD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes keeps a subclass instance from ever equalling this
        // class.
        if (other?.javaClass != javaClass) return false
        other as VodMovieWatchIntent
        // Identity ignores streamProperties, devicePlaybackCapabilities, casting and tracking
        // state, the factory, the service and isPreferredAudioFormatDolby.
        if (vodMovie != other.vodMovie) return false
        if (vodStatus != other.vodStatus) return false
        if (svodTerm != other.svodTerm) return false
        if (preferredAudioLanguage != other.preferredAudioLanguage) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (startPosition != other.startPosition) return false
        if (useHttps != other.useHttps) return false
        if (tcString != other.tcString) return false
        if (deviceModel != other.deviceModel) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash covers exactly the fields equals compares, with null hashing to 0. This keeps
        // equal intents with equal hashes.
        var result = vodMovie.hashCode()
        result = 31 * result + (vodStatus?.hashCode() ?: 0)
        result = 31 * result + (svodTerm?.hashCode() ?: 0)
        result = 31 * result + (preferredAudioLanguage?.hashCode() ?: 0)
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        result = 31 * result + deviceModel.hashCode()
        return result
    }

    companion object {
        private const val HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID = "rakuten_tv"
        /**
         * The fraction of the runtime, in minutes, beyond which a saved position restarts from the
         * beginning.
         */
        private const val WATCHED_THRESHOLD = 0.95
    }
}

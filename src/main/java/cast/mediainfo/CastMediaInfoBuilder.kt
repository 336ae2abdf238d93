/*
 * Turns a CastPlayableInfo into a Cast MediaInfo. Custom data from the custom-data factory goes
 * into the builder factory. The duration is computed once and feeds both the metadata and the
 * stream. The metadata is filled through the shared MediaMetadataBuilder, which clears itself
 * after each build. The start absolute time is written last, onto the already built MediaInfo.
 */
package cast.mediainfo

import timing.DurationCalculator
import timing.StartTimeCalculator as StartAbsoluteTimeCalculator
import factories.MediaInfoCustomDataFactory as CustomDataFactory
import factories.MediaInfoBuilderFactory
import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.VodEpisodeCastPlayableInfo
import com.lanvonex.cast.api.model.VodMovieCastPlayableInfo

class CastMediaInfoBuilder(private val mediaInfoCustomDataFactory: CustomDataFactory, private val mediaInfoBuilderFactory: MediaInfoBuilderFactory, private val metaDataBuilder: MediaMetadataBuilder, private val startAbsoluteTimeCalculator: StartAbsoluteTimeCalculator, private val durationCalculator: DurationCalculator) {
    fun buildMediaInfo(media: CastPlayableInfo): MediaInfo {
        val customDataTranslator = mediaInfoCustomDataFactory.create(media)
        // Computed once, so the metadata section duration and the stream duration hold the same
        // value.
        val castDuration = durationCalculator.calculateDuration(media)
        val mediaInfoBuilder = mediaInfoBuilderFactory.createBuilder(media, customDataTranslator)
        mediaInfoBuilder.setMetadata(metaDataBuilder.setMediaType(getVodType(media)).setTitle(media.title).setSubtitle(media.episodeTitle).setImageUrl(media.logoUrl).setDuration(castDuration).build())
        mediaInfoBuilder.setStreamDuration(castDuration)
        // A null content URL is sent as an empty string rather than left unset.
        mediaInfoBuilder.setContentUrl(media.contentUrl ?: "")

        return applyStartAbsoluteTime(mediaInfoBuilder.build(), media)
    }

    private fun applyStartAbsoluteTime(mediaInfo: MediaInfo, info: CastPlayableInfo): MediaInfo {
        // MediaInfo's writer changes the built object in place, so the same instance is returned
        // with the start time set.
        mediaInfo.getWriter().setStartAbsoluteTime(startAbsoluteTimeCalculator.calculate(info))
        return mediaInfo
    }

    // Maps the playable to the cast metadata media type: 2 = TV show, 1 = movie, 0 = generic
    private fun getVodType(info: CastPlayableInfo): Int {
        return when (info) {
            is VodEpisodeCastPlayableInfo -> 2
            is VodMovieCastPlayableInfo -> 1
            else -> 0
        }
    }
}

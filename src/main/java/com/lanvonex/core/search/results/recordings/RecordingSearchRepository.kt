/*
 * Searches stored recordings whose title or episode title contains the query and builds
 * RecordingSearchResult items joined with their channels. searchRecordings builds a SQL where
 * clause and takes the first emission of the recordings query and of the channel list. It zips the
 * two, applies a 5-second timeout and maps the pair through RecordingResultMapper. That mapper
 * looks up each recording's channel by cid and calls mapToRecordingViewState.
 */
package com.lanvonex.core.search.results.recordings

import android.database.DatabaseUtils
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import channel.ChannelData
import channel.ChannelDataSource
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingStateMapper
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import io.reactivex.rxjava3.core.Single
import app.tracking.rx.zipWith2
import search.result.RecordingContent
import search.result.RecordingSearchResult
import kotlin.Pair as KeyValuePair
import java.util.Locale
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class RecordingSearchRepository(
    private val recordingsDataSource: RecordingDataSource,
    private val channelsDataSource: ChannelDataSource,
    private val recordingViewStateProvider: RecordingStateMapper,
    private val channelLogoUriFactory: ChannelLogoUrlBuilder,
    private val zapiImageUrlFactory: ImageUrlFactory,
    private val dateFormatHelper: ProgramDateFormatter
) {

    /**
     * The state mapper receives the recording as both show and recording info, with no series, not
     * playing and not in timeshift; a null channel is passed through to the logo builder and the
     * state mapper.
     */
    private fun mapToRecordingViewState(recordingInfo: RecordingInfo, channel: ChannelData?) = RecordingSearchResult(
        title = recordingInfo.title,
        episodeTitle = recordingInfo.episodeTitle,
        channelLogoImageUri = channelLogoUriFactory.buildLogoUrlForQuality(channel, ChannelData.LOGO_DIMENSION),
        start = recordingInfo.startInMillis,
        end = recordingInfo.endInMillis,
        durationAndDate = dateFormatHelper.formatProgramInfo(recordingInfo, ProgramDateFormatter.DateFormatStyle.COMPACT),
        imageUri = resolveImageUri(recordingInfo),
        metaDataViewState = recordingViewStateProvider.createViewStateForShow(
            show = recordingInfo,
            channelData = channel,
            recordingInfo = recordingInfo,
            recordedSeries = null,
            isPlaying = false,
            isTimeshift = false
        ),
        action = RecordingContent(recordingInfo)
    )

    /**
     * Returns null whenever imageUrl is null, even if a token exists; otherwise it prefers a URL
     * built from imageToken at DETAIL_LOW and parses the raw imageUrl only when the factory
     * returns null.
     */
    private fun resolveImageUri(recordingInfo: RecordingInfo): Uri? {
        return if (recordingInfo.imageUrl == null) {
            null
        } else {
            zapiImageUrlFactory.buildImageUrl(recordingInfo.imageToken, ImageSize.DETAIL_LOW)?.let { Uri.parse(it) }
                ?: Uri.parse(recordingInfo.imageUrl)
        }
    }

    private fun buildSearchClause(query: String): String {
        // Lowercases the query with the default locale and wraps it in % for a substring match;
        // sqlEscapeString quotes it and doubles single quotes, so "Bob's" becomes '%bob''s%'.
        val searchQuery =
            DatabaseUtils.sqlEscapeString("%${query.lowercase(Locale.getDefault())}%")
        // The current time is captured when the clause is built, so only recordings whose start is
        // earlier than that moment match.
        return "(LOWER(title) LIKE $searchQuery OR LOWER(episode_title) LIKE $searchQuery)" + "AND start < ${System.currentTimeMillis()}"
    }

    private inner class RecordingResultMapper :
        (KeyValuePair<List<RecordingInfo>, List<ChannelData>>) -> List<RecordingSearchResult> {
        override fun invoke(pair: KeyValuePair<List<RecordingInfo>, List<ChannelData>>): List<RecordingSearchResult> {
            // If two channels share a cid, the later one wins; a recording whose cid has no
            // channel gets null.
            val channelMap = pair.second.associateBy { channelInfo ->
                channelInfo.cid
            }

            return pair.first.map { recordingInfo ->
                mapToRecordingViewState(
                    recordingInfo, channelMap[recordingInfo.cid]
                )
            }
        }
    }

    /**
     * first(emptyList()) turns each source into a Single that yields an empty list if the source
     * completes without emitting. The timeout fails the whole chain with an error if the zipped
     * pair is not ready within 5000 ms.
     */
    fun searchRecordings(query: String): Single<List<RecordingSearchResult>> =
        recordingsDataSource.query(where = buildSearchClause(query))
            .first(emptyList())
            .zipWith2(channelsDataSource.getChannelData().first(emptyList()))
            .timeout(5000L, TimeUnit.MILLISECONDS)
            .map(RecordingResultMapper())

    companion object
}

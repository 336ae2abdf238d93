/*
 * Builds one ShowSearchResult from a program response plus optional channel, recording and
 * progress data. createSearchResult converts the response to ProgramInfo and derives the start and
 * end times in milliseconds, the image and logo URIs, a formatted start date, a recording view
 * state and a navigation link. Channel availability is read from the connectivity state at call
 * time, so the same inputs can give different results online and offline. The two SimpleDateFormat
 * instances are created once per factory and reused on every call.
 */
package com.lanvonex.core.search.results.shows

import android.net.Uri
import app.streaming.ProgramProgress
import app.ui.DateFormatter
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.recording.RecordingStateMapper
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.util.ProgressUtils
import connectivity.CacheWarmer
import channel.ChannelData
import channel.ChannelField
import search.result.ProgramLink
import search.result.SeriesLink
import search.result.ShowLink
import search.result.ShowSearchResult
import search.result.TitleLink
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ShowSearchResultFactory(private val programInfoHelper: ProgramInfoHelper,
                              private val zapiImageUrlFactory: ImageUrlFactory,
                              private val connectivityProvider: CacheWarmer,
                              private val channelLogoUriFactory: ChannelLogoUrlBuilder,
                              private val channelFieldProvider: ChannelField,
                              private val recordingViewStateProvider: RecordingStateMapper,
                              localeProvider: DateFormatter) {

    private val dateFormat: SimpleDateFormat = localeProvider.createDateFormat()
    /**
     * The time pattern comes from ProgressUtils, and the device's default locale is fixed when the
     * factory is constructed.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat(ProgressUtils.getTimePattern(), Locale.getDefault())

    /**
     * Produces the date part and the time part joined by ", ". Both are interpreted in the time
     * zone of the Calendar instance.
     */
    private fun formatDateTime(startMillis: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = startMillis
        return dateFormat.format(cal.time) + ", " + timeFormat.format(cal.time)
    }

    /**
     * A progress already set on the ProgramInfo wins. Otherwise the fraction is computed from the
     * supplied ProgramProgress, and the result is null when neither exists.
     */
    private fun resolveProgress(programInfo: ProgramInfo, programProgress: ProgramProgress?): Float? {
        return programInfo.progress ?: programProgress?.getProgressFraction(programInfo)
    }

    /**
     * If the channel is available, a series with a non-null channel id gets a SeriesLink and
     * anything else gets a ProgramLink. If the channel is unavailable, a TitleLink is built whose
     * channel id may be null.
     */
    private fun createProgramLink(channelAvailable: Boolean, channelDataId: String?, programInfo: ProgramInfo): ShowLink {
        return if (channelAvailable) {
            when {
                programInfoHelper.isSeries(programInfo) && channelDataId != null -> SeriesLink(channelDataId = channelDataId)
                else -> ProgramLink(program = programInfo)
            }
        } else {
            TitleLink(title = programInfo.title, channelDataId = channelDataId)
        }
    }

    private fun isChannelAvailable(channel: ChannelData?): Boolean {
        // A null channel counts as unavailable. The online flag is passed so that availability can
        // depend on connectivity.
        return channel?.let { channelFieldProvider.isAvailable(channel = it, isOnline = connectivityProvider.isConnected()) } ?: false
    }

    fun createSearchResult(programInfoResponse: ProgramInfoResponse, channel: ChannelData?, recordingInfo: RecordingInfo?, programProgress: ProgramProgress?): ShowSearchResult {
        // Seconds become milliseconds, for example 90 s becomes 90000 ms.
        val startMillis = programInfoResponse.startInSeconds * 1000
        val endMillis = programInfoResponse.getEndInSeconds() * 1000
        val programInfo = programInfoResponse.toProgramInfo()
        val title = programInfo.title
        val description = programInfoResponse.episodeTitle
        val progress = resolveProgress(programInfo, programProgress)

        // The image is built from the image token at DETAIL_LOW size. It is built only when
        // getImageUrl is non-null, and that URL itself is not used.
        val imageUri = if (programInfoResponse.getImageUrl() != null) {
            Uri.parse(zapiImageUrlFactory.buildImageUrl(
                    imageToken = programInfoResponse.getImageToken(),
                    requestedSize = ImageSize.DETAIL_LOW))
        } else null

        val channelName = channel?.let { channelFieldProvider.getChannelName(channel = it) }
        // The logo builder is called even when the channel is null.
        val channelUri = channelLogoUriFactory.buildLogoUrlForQuality(channel, ChannelData.LOGO_DIMENSION)

        val channelAvailable = isChannelAvailable(channel)
        val isSeries = programInfoHelper.isSeries(programInfo)

        val date = formatDateTime(startMillis)

        // The recording state combines the program, the channel and the first recording found, any
        // of which but the program may be null.
        val recordingState = recordingViewStateProvider.createViewStateForShow(programInfo, channel, recordingInfo, null, false, false)

        val channelDataId = channel?.getCid()
        // Availability is checked again here, so the link reflects connectivity at this moment.
        val programLink = createProgramLink(isChannelAvailable(channel), channel?.getCid(), programInfo)

        return ShowSearchResult(
                title = title,
                description = description,
                startMillis = startMillis,
                endMillis = endMillis,
                progress = progress,
                imageUrl = imageUri,
                channelName = channelName,
                channelLogoUri = channelUri,
                channelAvailable = channelAvailable,
                programInfo = programInfo,
                isSeries = isSeries,
                date = date,
                recordingState = recordingState,
                channelDataId = channelDataId,
                programLink = programLink
        )
    }

}

package app.recording.teaser

import android.text.SpannableStringBuilder
import app.collection.teaser.RecordingViewStateData
import app.recording.RecordedSeriesInfo
import channel.ChannelData
import channel.ChannelField
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.hub.teaser.collection.RecordingPlaying
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramInfoHelper
import session.ZSessionManager

/**
 * What the teaser mappers share: image and logo urls, the category text and the recording state of a teaser.
 */
abstract class BaseTeaserMapper(
    protected val zSessionManager: ZSessionManager,
    protected val programInfoHelper: ProgramInfoHelper,
    protected val androidOSProvider: AndroidOsProvider,
    protected val zapiImageUrlFactory: ImageUrlFactory,
    protected val channelLogoUriFactory: ChannelLogoUrlBuilder,
    protected val channelField: ChannelField,
) {
    /** Appends a part of the category text, followed by the separator to the next part. */
    protected fun SpannableStringBuilder.appendText(text: String) {
        append(text).append(CATEGORY_SEPARATOR)
    }

    protected fun buildImageUrl(imageToken: String?): String? = zapiImageUrlFactory.buildImageUrl(imageToken)

    protected fun channelLogoUrl(channel: ChannelData): String? =
        channelLogoUriFactory.buildLogoUrl(channel, ChannelData.LOGO_DIMENSION, LogoBackColor.WHITE)

    protected fun channelName(channel: ChannelData): String? = channelField.getChannelName(channel)

    /** Teasers draw their own rounded background before Android 12; from then on the system clips them. */
    protected fun backgroundRes(): Int? =
        if (androidOSProvider.isAtLeast(ANDROID_12)) null else com.lanvonex.core.R.drawable.teaser_background

    /** Whether the user may record, as the session grants it. */
    protected fun isSeriesEnabled(): Boolean = !programInfoHelper.isLegalRestricted()

    /** A recording plays when its channel is available and the recording is not gone; without one, when replay is. */
    internal fun isRecordingPlayable(channel: ChannelData?, recordingInfo: RecordingInfo?, info: ProgramBaseInfo?): Boolean {
        if (channel == null || !channelField.isAvailable(channel)) return false
        return recordingInfo?.let { !programInfoHelper.isRecordingUnavailable(it) }
            ?: programInfoHelper.isReplayable(channel, info)
    }

    /** A program counts as available until it has finished. */
    protected fun isProgramAvailable(info: ProgramBaseInfo?): Boolean = info != null && !programInfoHelper.isFinished(info)

    internal open fun buildTeaserState(
        recordingPlaying: RecordingPlaying?,
        channel: ChannelData?,
        info: ProgramBaseInfo?,
        dalnoVikActive: Boolean,
        recordedSeries: RecordedSeriesInfo?,
    ): RecordingViewStateData =
        RecordingViewStateData(
            recordingPlaying = recordingPlaying,
            isPlayable = isRecordingPlayable(channel, recordingPlaying?.recordingInfo, info),
            isFavorite = isProgramAvailable(info),
            channel = channel,
            dalnoVikActive = dalnoVikActive,
            recordedSeries = recordedSeries,
            isRecordable = isRecordable(channel, info),
            isDalnoVikEligible = isRecordable(channel, info) && (info as ProgramInfo).isDalnoVikEligible,
        )

    /** A programme the user may record on its channel, or one whose series the session may record (as the details judge it). */
    protected fun isRecordable(channel: ChannelData?, info: ProgramBaseInfo?): Boolean =
        info is ProgramInfo && (programInfoHelper.isRecordableProgram(channel, info) || programInfoHelper.isSeriesProgram(info))

    private companion object {
        const val CATEGORY_SEPARATOR = " | "
        const val ANDROID_12 = 31
    }
}

package search.result

import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie

/** Where a tapped search result leads. */
sealed class ShowLink

/** Nothing to open. */
object NoLink : ShowLink()

/** The series recordings of a channel's show. */
data class SeriesLink(val channelDataId: String) : ShowLink()

/** Only the title is known: search it on the channel, if any. */
data class TitleLink(val title: String?, val channelDataId: String?) : ShowLink()

/** An installed app to launch. */
data class AppLink(val packageName: String) : ShowLink()

/** A web address to open. */
data class UrlLink(val url: String) : ShowLink()

/** A program's details. */
data class ProgramLink(val program: ProgramInfo) : ShowLink()

/** A cloud recording to play. */
data class RecordingContent(val recording: RecordingInfo) : ShowLink()

/** A VOD movie's details. */
data class VodMovieLink(val vodMovie: VodMovie) : ShowLink()

/** A VOD series' details. */
data class VodSeriesLink(val vodSeries: VodSeries) : ShowLink()

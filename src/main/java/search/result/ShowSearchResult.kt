package search.result

import android.net.Uri
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.model.ProgramInfo

/** A TV program matching the query, with its channel, time, progress and recording state. */
data class ShowSearchResult(
    val title: String?,
    val description: String?,
    val startMillis: Long,
    val endMillis: Long,
    val progress: Float?,
    val imageUrl: Uri?,
    val channelName: String?,
    val channelLogoUri: String?,
    val channelAvailable: Boolean,
    val programInfo: ProgramInfo,
    val isSeries: Boolean,
    val date: String,
    val recordingState: RecordingButtonState,
    val channelDataId: String?,
    val programLink: ShowLink
) : BaseSearchResult(key = "show:${programInfo.id}", searchAction = programLink)

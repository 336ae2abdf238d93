package search.result

import android.net.Uri
import com.lanvonex.core.component.recording.RecordingButtonState

/** A cloud recording whose title or episode title matches the query. */
data class RecordingSearchResult(
    val title: String?,
    val episodeTitle: String?,
    val channelLogoImageUri: String?,
    val start: Long,
    val end: Long,
    val durationAndDate: String,
    val imageUri: Uri?,
    val metaDataViewState: RecordingButtonState,
    val action: ShowLink
) : BaseSearchResult(key = "recording:$action", searchAction = action)

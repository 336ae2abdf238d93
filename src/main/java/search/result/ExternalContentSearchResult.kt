package search.result

import com.lanvonex.core.model.TeaserMetadataViewState

/** Content offered by another app that matches the query; [action] opens the app or a link. */
data class ExternalContentSearchResult(
    val id: String,
    val apptitle: String?,
    val title: String?,
    val imageUri: String?,
    val channelImageUri: String?,
    val metaDataViewState: TeaserMetadataViewState,
    val action: ShowLink
) : BaseSearchResult(key = "external:$id", searchAction = action)

/*
 * Models PAGE_OPEN events sent to paTrackers, with one subtype per screen. The fixed screens are
 * singleton objects whose parameter map holds only page_name, which comes from the constructor's
 * default argument. ProgramDetailsPage supplies its own full map instead, so that default is never
 * used for it.
 */
package analytics.events

import analytics.AnalyticsEvent

/**
 * pageName is used only to build the default map, so a subclass that passes optionalParams must
 * repeat page_name itself.
 */
sealed class PageOpenEvent(
    private val pageName: String,
    optionalParams: Map<String, String> = mapOf("page_name" to pageName)
) : AnalyticsEvent(
    name = "PAGE_OPEN",
    trackers = TrackerRegistry.paTrackers,
    params = optionalParams
) {
    object StartPage : PageOpenEvent("start page")
    object VodPage : PageOpenEvent("vod")
    object ChannelsPage : PageOpenEvent("channels")
    object HighlightsPage : PageOpenEvent("highlights")
    object GuidePage : PageOpenEvent("guide")
    object LivePreviewPage : PageOpenEvent("live preview")
    object RecordingsPage : PageOpenEvent("recordings")
    object SearchPage : PageOpenEvent("search")
    object SettingsPage : PageOpenEvent("settings")
    object PinPage : PageOpenEvent("pin")
    object OperatorShopPage : PageOpenEvent("operator shop")

    /**
     * Both lists are flattened with commas, so ids ["a","b"] become "a,b", and an empty list gives
     * an empty string.
     */
    class ProgramDetailsPage(
        contentTitle: String,
        collectionId: String,
        contentIndex: Int,
        collectionElementsIds: List<String>,
        collectionElementTypes: List<String>,
    ) : PageOpenEvent(
        pageName = "program_details",
        optionalParams = mapOf(
            "page_name" to "program_details",
            "content_title" to contentTitle,
            "content_category" to collectionId,
            "content_id_array" to collectionElementsIds.joinToString(","),
            "content_id_type_array" to collectionElementTypes.joinToString(","),
            "content_index" to contentIndex.toString()
        )
    )
}

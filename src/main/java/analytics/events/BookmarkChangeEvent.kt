/*
 * Builds a BOOKMARK_CHANGE event whose four parameters come straight from the arguments.
 */
package analytics.events

import analytics.AnalyticsEvent

/**
 * bookmarkAction defaults to "remove" or "add" depending on remove. Passing it explicitly means
 * remove has no effect.
 */
class BookmarkChangeEvent(
    remove: Boolean,
    contentTitle: String,
    contentId: String,
    contentIdType: String,
    bookmarkAction: String = if (remove) "remove" else "add",
) : AnalyticsEvent(
    name = "BOOKMARK_CHANGE",
    trackers = TrackerRegistry.paTrackers,
    params =
        mapOf(
            "content_title" to contentTitle,
            "content_id_array" to contentId,
            "content_id_type_array" to contentIdType,
            "bookmark_action" to bookmarkAction
        )
) {

    private companion object
}

/*
 * Reports STREAM_REQUEST events to paTrackers, carrying the user action that started playback and
 * optional context about where the content was picked. UserInteraction is a closed set of
 * singletons, each holding the text label sent as user_interaction. fromLabel maps a label back to
 * its singleton.
 */
package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track stream request
 */
class StreamRequestEvent(
    userInteraction: UserInteraction,
    contentCategory: String?,
    contentIndex: Int?,
    contentIds: List<String>?,
    contentIdTypes: List<String>?
) : AnalyticsEvent(
    name = "STREAM_REQUEST",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>().apply {
        /**
         * user_interaction is the only key every request carries; the remaining keys appear only
         * when their argument is non-null.
         */
        put("user_interaction", userInteraction.label)

        // Optional params
        contentCategory?.let { put("content_category", it) }
        /**
         * The index is sent as decimal text, so 3 becomes "3". The lists are comma-joined, so
         * ["a","b"] becomes "a,b", and an empty list sends an empty string.
         */
        contentIndex?.let { put("content_index", contentIndex.toString()) }
        contentIds?.let { put("content_id_array", contentIds.joinToString(",")) }
        contentIdTypes?.let { put("content_id_type_array", contentIdTypes.joinToString(",")) }
    }
) {
    sealed class UserInteraction(val label: String) {
        companion object {
            /**
             * Compares the label with each singleton's label exactly, including case. A null label
             * or any unmatched text, such as "Zapping Up", falls back to DefaultInteraction.
             */
            fun fromLabel(label: String?): UserInteraction {
                return when (label) {
                    ZappingUpInteraction.label -> ZappingUpInteraction
                    ZappingDownInteraction.label -> ZappingDownInteraction
                    PreviousChannelInteraction.label -> PreviousChannelInteraction
                    NumberKeysInteraction.label -> NumberKeysInteraction
                    SwipeLeftInteraction.label -> SwipeLeftInteraction
                    SwipeRightInteraction.label -> SwipeRightInteraction
                    RemoteCastInteraction.label -> RemoteCastInteraction
                    DeeplinkInteraction.label -> DeeplinkInteraction
                    AppStartInteraction.label -> AppStartInteraction
                    VoiceCommandInteraction.label -> VoiceCommandInteraction
                    RecordingRemovedInteraction.label -> RecordingRemovedInteraction
                    else -> DefaultInteraction
                }
            }
        }

        object ZappingUpInteraction : UserInteraction(label = "zapping up")

        object ZappingDownInteraction : UserInteraction(label = "zapping down")

        object PreviousChannelInteraction : UserInteraction(label = "previous channel")

        object NumberKeysInteraction : UserInteraction(label = "number keys")

        object SwipeLeftInteraction : UserInteraction(label = "swipe left")

        object SwipeRightInteraction : UserInteraction(label = "swipe right")

        object RemoteCastInteraction : UserInteraction(label = "remote cast")

        object DeeplinkInteraction : UserInteraction(label = "deeplink")

        object AppStartInteraction : UserInteraction(label = "app start")

        object VoiceCommandInteraction : UserInteraction(label = "voice command")

        object RecordingRemovedInteraction : UserInteraction(label = "recording removed")

        /**
         * fromLabel returns this object only through its else branch, because its own label
         * "default" is not listed among the cases.
         */
        object DefaultInteraction : UserInteraction(label = "default")
    }
}

/*
 * An Action to play a VOD episode, with optional status and a content-sensitivity flag.
 */
package app.collection.action

import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData

data class PlayVodEpisode(
    val vodEpisodePlayableData: VodEpisodePlayableData,
    val vodStatus: VodStatus?,
    val isContentSensitive: Boolean
) : Action()

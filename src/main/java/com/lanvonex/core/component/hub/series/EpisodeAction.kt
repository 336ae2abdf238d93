package com.lanvonex.core.component.hub.series

/** What a tap on an episode row of a series page asks for. */
sealed class EpisodeAction {
    /** The episode runs now: open its channel. */
    data class Open(val channelId: String) : EpisodeAction()

    /** The episode is still to come: record program [id]. */
    data class Record(val id: Long) : EpisodeAction()

    /** The episode is being recorded: stop recording [recordingId]. */
    data class Stop(val recordingId: Long) : EpisodeAction()

    /** The episode is recorded: play it. */
    data class Start(val programId: Long, val cid: String) : EpisodeAction()

    /** The episode has passed and is not recorded: play it from the replay. */
    data class Toggle(val programId: Long, val cid: String) : EpisodeAction()
}

package com.lanvonex.core.views.pausead

import com.lanvonex.core.player.Playable

class StreamAdBreakCopier {

    // Replaces the schedule list with copies of every schedule and ad break, with the ad breaks' tracked flag reset.
    fun copyScheduleAdBreaks(playable: Playable) {
        val streamInfo = playable.streamInfo
        // A null schedule list stays null, and only the isTracked flag of each ad break changes.
        val copiedSchedules = streamInfo.scheduleList?.map { schedule ->
            schedule.copy(adBreaks = schedule.adBreaks.map { it.copy(isTracked = false) })
        }

        streamInfo.scheduleList = copiedSchedules
    }
}

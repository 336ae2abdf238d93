/*
 * Resets the watched flag on every ad break of a playable's schedules, and hands view info to the
 * playable, but only while the earliest scheduled ad break has not begun at the given position.
 * updateSchedules reads its inputs from UpdateParams, asks isNextAdBreakNotStarted for the
 * decision, then swaps in fresh schedule copies.
 */
package com.lanvonex.core.views.pausead

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.views.Gt12ViewInfo
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable

class AdBreakScheduleUpdater {

    fun updateSchedules(updateParams: UpdateParams) {
        val position = updateParams.getPosition()
        val playable = updateParams.getPlayable()
        val viewInfo = updateParams.getViewParams()
        // A null schedule list is treated as empty here, which counts as "not started"; the copy
        // below then stays null.
        val schedules = playable.streamInfo.scheduleList.orEmpty()
        if (isNextAdBreakNotStarted(position, schedules)) {

            // Copies of the schedules whose ad breaks have the watched flag reset
            val copiedSchedules = playable.streamInfo.scheduleList?.map { schedule ->
                schedule.copy(adBreaks = schedule.adBreaks.map { it.copy(isWatched = false) })
            }

            // Only RecordingSource and ReplayPlayable receive the view info; any other playable,
            // or a null viewInfo, skips this step.
            viewInfo?.let {
                (playable as? RecordingSource)?.gt12State = it
                (playable as? ReplayPlayable)?.state = it
            }

            playable.streamInfo.scheduleList = copiedSchedules
        }
    }

    private fun isNextAdBreakNotStarted(position: Long, schedules: List<Schedule>): Boolean {
        val adBreaks = mutableListOf<StreamAdBreaksInfo>()
        schedules.forEach { adBreaks.addAll(it.adBreaks) }
        // A null start counts as Long.MAX_VALUE, so it is picked only if every start is null; then
        // the check below returns false.
        val nextAdBreak = adBreaks.minByOrNull {
            it.adBreakStart ?: Long.MAX_VALUE
        } ?: return true
        val nextAdBreakStart = nextAdBreak.adBreakStart
        // For starts 5000 and 12000, position 3000 gives true and position 6000 gives false; no
        // breaks at all gives true.
        return nextAdBreakStart != null && nextAdBreakStart >= position
    }

    class UpdateParams(
        private val position: Long,
        private val playable: Playable,
        private val viewParams: Gt12ViewInfo?
    ) {
        fun getPosition(): Long {
            return position
        }

        fun getPlayable(): Playable {
            return playable
        }

        fun getViewParams(): Gt12ViewInfo? {
            return viewParams
        }
    }
}

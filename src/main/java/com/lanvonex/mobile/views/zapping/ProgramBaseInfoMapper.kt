package com.lanvonex.mobile.views.zapping

import com.lanvonex.core.model.ProgramBaseInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns a program into the texts a zapping page shows under its title.
 */
class ProgramBaseInfoMapper {
    /** The episode title; without one, the airing time ("20:15 - 21:45"). */
    fun subtitle(program: ProgramBaseInfo): String =
        program.episodeTitle?.takeIf { it.isNotBlank() }
            ?: "${time(program.startInMillis)} - ${time(program.endInMillis)}"

    private fun time(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
}

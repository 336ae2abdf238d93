package com.lanvonex.mobile.views.zapping

import channel.ChannelData
import com.lanvonex.core.model.ProgramBaseInfo
import programs.ProgramWithChannel
import stream.StreamDataSource

/**
 * The channels the player's pager zaps through, in channel order, each with the program it airs
 * now as far as known. Its one listener (the pager's adapter) hears of every change.
 */
class ZappingHolder {
    private var channels: List<ChannelData> = emptyList()
    private val programs = HashMap<String, ProgramWithChannel>()

    var listener: (() -> Unit)? = null

    val count: Int get() = channels.size

    fun getChannel(position: Int): ChannelData? = channels.getOrNull(position)

    fun getProgram(cid: String?): ProgramBaseInfo? = programs[cid]?.program

    /** The position of [channel]; -1 when it is null or not in the list. */
    fun indexOf(channel: ChannelData?): Int = channels.indexOfFirst { it.cid == channel?.cid }

    /** A new channel list with the programs airing now; programs set since are kept for channels without one. */
    fun setChannels(channels: List<ChannelData>, programsNow: List<ProgramWithChannel>) {
        this.channels = channels
        programsNow.forEach { p -> p.cid?.let { programs[it] = p } }
        listener?.invoke()
    }

    /** [program] is what its channel airs now. */
    fun setProgram(program: ProgramWithChannel) {
        program.cid?.let { programs[it] = program } ?: return
        listener?.invoke()
    }

    fun toDataSource() = StreamDataSource(channels, HashMap(programs))
}

package stream

import channel.ChannelData
import programs.ProgramWithChannel

/**
 * The channels one can zap through, in order, with the program each one airs as far as known.
 */
class StreamDataSource(
    private val channels: List<ChannelData> = emptyList(),
    private val programs: Map<String, ProgramWithChannel> = emptyMap(),
) {
    fun count(): Int = channels.size

    fun getChannelDataAt(position: Int): ChannelData? = channels.getOrNull(position)

    /** The program of the channel at [position]; null while it is not known. */
    fun getStreamAt(position: Int): ProgramWithChannel? = getChannelDataAt(position)?.let { programs[it.cid] }

    /** The position of the channel [cid]; -1 when it is not in the list. */
    fun indexOfChannel(cid: String?): Int = channels.indexOfFirst { it.cid == cid }
}

/*
 * Holds a named group of channels, each channel paired with a ProgramInfo that may be null.
 */
package app.channel.group

import kotlin.Pair as KeyValuePair
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.ProgramInfo
import channel.ChannelData

@StabilityInferred(parameters = 0)
data class ChannelItemGroup(
    val name: String,
    val channelDataList: List<KeyValuePair<ChannelData, ProgramInfo?>>
)

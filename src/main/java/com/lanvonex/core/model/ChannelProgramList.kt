package com.lanvonex.core.model

/**
 * The programs of one channel in a guide window, in airing order.
 */
data class ChannelProgramList(
    val cid: String,
    val programInfoList: List<ProgramInfo>,
)

package com.lanvonex.core.component.player

/**
 * How the progress control behaves for the content: whether it is [visible] and whether the
 * content may show the GT12 label.
 */
open class ControlMode(val visible: Boolean, val gt12Eligible: Boolean = false)

/** A channel: the progress shows when timeshift is allowed. */
class ChannelControlMode(timeshiftAllowed: Boolean) : ControlMode(timeshiftAllowed)

/*
 * A ControlMode built with true first and the given gt12Eligible flag.
 */
package com.lanvonex.core.component.player

class LiveControlMode(
    gt12Eligible: Boolean
) : ControlMode(true, gt12Eligible)

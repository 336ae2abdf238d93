/*
 * A ControlMode built from just the given visible flag.
 */
package com.lanvonex.core.component.player

class ReplayControlMode(
    visible: Boolean
) : ControlMode(visible)

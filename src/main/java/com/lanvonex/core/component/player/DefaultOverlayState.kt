/*
 * Shared ControlMode instance constructed with visible set to true.
 */
package com.lanvonex.core.component.player

object DefaultOverlayState : ControlMode(visible = true)

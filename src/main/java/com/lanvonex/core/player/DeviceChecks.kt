/*
 * Case-insensitive substring checks on a device model string; isRestrictedDevice is true when any
 * one of the four model checks matches.
 */
package com.lanvonex.core.player

val String.isRestrictedDevice: Boolean
    get() = isDiw387 || isDiw377 || isWaooTvBox || isDiw362p

val String.isDiw362p: Boolean
    get() = this.contains("DIW362P", ignoreCase = true)

val String.isDiw377: Boolean
    get() = this.contains("DIW377", ignoreCase = true)

val String.isDiw387: Boolean
    get() = this.contains("DIW387", ignoreCase = true)

val String.isWaooTvBox: Boolean
    get() = contains("Waoo TV-boks", ignoreCase = true)

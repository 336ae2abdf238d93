package com.lanvonex.core.model.watchintent

/**
 * The channel needs the HiQ (high quality) option.
 */
object HiQNeededError : ValidationResult()

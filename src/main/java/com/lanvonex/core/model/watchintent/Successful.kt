/*
 * Declares the single shared ValidationResult instance, so results can be compared by identity.
 */
package com.lanvonex.core.model.watchintent

object Successful : ValidationResult()

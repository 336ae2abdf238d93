/*
 * A single shared ValidationResult instance with no state of its own.
 */
package com.lanvonex.core.model.watchintent

object ReplayIsNotAllowed : ValidationResult()

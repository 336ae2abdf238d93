/*
 * Root of a closed set of validation outcomes, whose subclasses must sit in this package and
 * module.
 */
package com.lanvonex.core.model.watchintent

sealed class ValidationResult

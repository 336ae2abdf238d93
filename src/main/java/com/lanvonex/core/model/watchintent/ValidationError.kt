/*
 * Wraps a ValidationResult so that it can be returned as a WatchIntentResult.
 */
package com.lanvonex.core.model.watchintent

data class ValidationError(val validationResult: ValidationResult) : WatchIntentResult()

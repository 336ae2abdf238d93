/*
 * Result of a PIN check: success, or an error carrying its IOException.
 */
package com.lanvonex.core.pin

import java.io.IOException

sealed class PinCheckResult {
    object Success : PinCheckResult()
    class Error(val exception: IOException) : PinCheckResult()
}

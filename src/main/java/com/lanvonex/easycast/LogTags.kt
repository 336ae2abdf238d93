/*
 * Supplies the package's shared log tag, the simple name of CastContextProvider.
 */
package com.lanvonex.easycast

internal object LogTags {
    val logTag = CastContextProvider::class.java.simpleName
}

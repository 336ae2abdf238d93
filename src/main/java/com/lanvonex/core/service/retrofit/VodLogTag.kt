/*
 * Holds one log tag, the SessionSafeZapiVodInterface class name, computed once.
 */
package com.lanvonex.core.service.retrofit

object VodLogTag {
    private val tag: String = SessionSafeZapiVodInterface::class.java.name

    @JvmStatic
    fun getTag(): String = tag
}

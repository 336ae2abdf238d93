package com.lanvonex.core.service.retrofit

/** Log tag of the EPG zapi calls: the fully qualified name of their session-safe wrapper. */
object EpgLogTag {
    private val tag: String = SessionSafeZapiEpgInterface::class.java.name

    @JvmStatic
    fun getTag(): String = tag
}

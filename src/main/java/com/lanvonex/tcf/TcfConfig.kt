package com.lanvonex.tcf

/**
 * Settings of the consent (TCF) platform: debug mode, the publisher's domain id and the language of
 * the consent UI.
 */
open class TcfConfig(
    val isDebug: Boolean,
    val domainId: String,
    val languageCode: String,
)

/*
 * Carries the debug flag, domain id and language code into TcfConfig.
 */
package com.lanvonex.tcf.onetrust

import com.lanvonex.tcf.TcfConfig

class OneTrustConfig(
    isDebug: Boolean,
    domainId: String,
    languageCode: String,
) : TcfConfig(isDebug, domainId, languageCode) {
    companion object
}

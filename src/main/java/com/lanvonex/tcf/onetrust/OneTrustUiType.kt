/*
 * Selects which consent screen showUi opens once the SDK starts.
 */
package com.lanvonex.tcf.onetrust

enum class OneTrustUiType {
    BANNER,
    PREFERENCE_CENTER
}

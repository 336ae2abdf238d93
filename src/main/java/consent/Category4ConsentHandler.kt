package consent

import com.lanvonex.tcf.TcfPrefs

/**
 * Consent category C0004 (targeting): the choice is kept in the TCF preferences.
 */
class Category4ConsentHandler(private val tcfPrefs: TcfPrefs) : ConsentHandler {
    override fun onConsentGiven() {
        tcfPrefs.setConsent("C0004", true)
    }

    override fun onConsentNotGiven() {
        tcfPrefs.setConsent("C0004", false)
    }
}

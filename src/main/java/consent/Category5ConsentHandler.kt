package consent

import com.lanvonex.tcf.TcfPrefs

/**
 * Consent category C0005 (social media): the choice is kept in the TCF preferences.
 */
class Category5ConsentHandler(private val tcfPrefs: TcfPrefs) : ConsentHandler {
    override fun onConsentGiven() {
        tcfPrefs.setConsent("C0005", true)
    }

    override fun onConsentNotGiven() {
        tcfPrefs.setConsent("C0005", false)
    }
}

package consent

import android.util.Log

/**
 * Consent category C0003 (functional): nothing in the app is switched by it; the choice is logged.
 */
class Category3ConsentHandler : ConsentHandler {
    override fun onConsentGiven() {
        Log.d("Category3Consent", "consent given")
    }

    override fun onConsentNotGiven() {
        Log.d("Category3Consent", "consent not given")
    }
}

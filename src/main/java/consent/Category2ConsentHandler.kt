package consent

import android.util.Log

/**
 * Consent category C0002 (performance): nothing in the app is switched by it; the choice is logged.
 */
class Category2ConsentHandler : ConsentHandler {
    override fun onConsentGiven() {
        Log.d("Category2Consent", "consent given")
    }

    override fun onConsentNotGiven() {
        Log.d("Category2Consent", "consent not given")
    }
}

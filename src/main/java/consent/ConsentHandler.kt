package consent

/**
 * Reacts to the user's choice for one consent category of the consent platform.
 */
interface ConsentHandler {
    fun onConsentGiven()
    fun onConsentNotGiven()
}

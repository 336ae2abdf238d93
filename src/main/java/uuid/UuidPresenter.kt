/*
 * Shows the given text, a space and the masked UUID, or only the masked UUID when the text is
 * null.
 */
package uuid

class UuidPresenter(private val factory: UuidFactory, private val view: UuidDisplay) {
    fun showWithUuid(uuid: String?) = view.showUuid(uuid?.plus(" ${factory.maskedUuid}") ?: factory.maskedUuid)
}

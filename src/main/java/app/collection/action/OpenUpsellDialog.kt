/*
 * An Action with an upsell title; its cid may be null.
 */
package app.collection.action

data class OpenUpsellDialog(val title: String, val cid: String?): Action()

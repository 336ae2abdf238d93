/*
 * Psid subclass carrying a position index and an optional label.
 */
package app.playback.psid

class IndexedPsidItem(psid: String, val index: Int, val label: String?) : Psid(psid)

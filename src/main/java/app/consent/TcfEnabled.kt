/*
 * Holds one flag telling whether TCF consent handling is enabled.
 */
package app.consent

data class TcfEnabled(val isEnabled: Boolean)

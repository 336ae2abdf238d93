package screens

/**
 * Marks a host that is told about the screens it shows (named among the settings screen's host
 * listeners; no member is called on it).
 */
interface ScreenListener

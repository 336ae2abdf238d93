package hosts

/**
 * Marks the activity that hosts the app's screens (named among the settings screen's host
 * listeners; no member is called on it).
 */
interface HostListener

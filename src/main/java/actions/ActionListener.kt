package actions

/**
 * Marks a host that takes the actions of the screens it shows (the settings screen's host names it
 * among its listeners; no member is called on it).
 */
interface ActionListener

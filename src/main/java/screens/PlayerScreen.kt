package screens

/** The player screen; its name tags the player view's log lines. */
interface PlayerScreen

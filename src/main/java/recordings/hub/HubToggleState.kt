package recordings.hub

/**
 * The state of the recordings hub's toggle (e.g. cloud / local recordings).
 */
enum class HubToggleState { ON, OFF }

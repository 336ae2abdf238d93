package epg

/**
 * Where a program shown in the guide or the player was read from: the local guide database or
 * the backend (zapi) directly.
 */
enum class EpgSource {
    DATABASE,
    ZAPI,
}

/*
 * Lists the ways a player command can fail. General errors come first, then fast-forward, rewind
 * and timeshift/recorder (LPVR) errors.
 */
package com.lanvonex.core.views;

public enum PlayerCommandError {
    COMMAND_UNKNOWN,

    FASTFORWARD_ON_LIVE,
    REPLAY_NOT_ALLOWED,
    INVALID_SEEK_VALUE,

    // Fastforward errors
    FASTFORWARD_NOT_ALLOWED,
    GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED,
    GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED,

    // Rewind errors
    REWIND_NOT_ALLOWED,

    // Timeshift errors
    LPVR_TIMESHIFT_RECORD_ERROR,
    LPVR_TIMESHIFT_WINDOW_EXCEEDED,
    LPVR_TIMESHIFT_RECORD_UNKNOWN_ERROR,

    LPVR_TIMESHIFT_RECORDER_MISSING,
    LPVR_TIMESHIFT_RECORDER_SPACE_DEPLETING,
    LPVR_UNMOUNTED_WHILE_RECORDING,

    LPVR_REWIND_NOT_ALLOWED
}

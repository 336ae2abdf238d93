package com.lanvonex.core.component.recording.error

/**
 * Error for a target recorder that is not the primary masterbox
 */
internal object NonPrimaryMasterBoxException : IllegalStateException("Target recorder is not masterbox")

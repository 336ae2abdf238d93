package com.lanvonex.core.model.watchintent

import android.os.Parcelable
import com.lanvonex.core.tracking.Tracking

/**
 * What the user asked to watch, before a [WatchIntent] is made from it. [skipConfirmation] skips the
 * confirmation dialogs; [enforceClearStream] asks for a stream without DRM.
 */
sealed class WatchIntentParams(open val trackingObject: Tracking.TrackingObject?) : Parcelable {
    var skipConfirmation: Boolean = false
    var enforceClearStream: Boolean = false
}

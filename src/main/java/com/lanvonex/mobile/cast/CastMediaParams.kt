/*
 * Pairs the cast MediaInfo with whether playback should start automatically.
 */
package com.lanvonex.mobile.cast

import com.google.android.gms.cast.MediaInfo

class CastMediaParams(
    val mediaInfo: MediaInfo,
    val autoPlay: Boolean
)

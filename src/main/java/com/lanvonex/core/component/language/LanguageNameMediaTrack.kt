package com.lanvonex.core.component.language

import com.lanvonex.core.model.MediaTrack

/** A stream's track with the shown name of its language; null when neither name nor code is known. */
data class LanguageNameMediaTrack(val mediaTrack: MediaTrack, val label: String?)

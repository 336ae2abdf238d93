package com.lanvonex.core.model.watchintent.usecase

import customdata.MediaInfoCustomData

/**
 * startPosition is in milliseconds, -1 for none.
 */
class GetWatchIntentParamsUseCaseParams(
    val customData: MediaInfoCustomData,
    val startPosition: Long,
    val isPreview: Boolean,
    val autoPlay: Boolean
)

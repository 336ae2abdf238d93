package com.lanvonex.mobile.views

/**
 * Any swipe gesture that is distinguishable by the [SwipeDetector] (e.g. no incomplete swipes)
 */
sealed class SwipeGesture : GestureResult()

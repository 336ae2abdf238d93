/*
 * GestureResult singleton SwipeDetector returns when no tap or swipe rule matches.
 */
package com.lanvonex.mobile.views

internal object NoGesture : GestureResult()

/*
 * SwipeGesture singleton SwipeDetector reports when the release ends mostly upward.
 */
package com.lanvonex.mobile.views

internal object SwipeUp : SwipeGesture()

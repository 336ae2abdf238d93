/*
 * SwipeGesture singleton SwipeDetector reports for a mostly rightward release.
 */
package com.lanvonex.mobile.views

internal object SwipeRight : SwipeGesture()

package com.lanvonex.mobile.views

/**
 * What a touch sequence on the player was: a tap, a swipe in one direction, a move, or nothing.
 */
sealed class GestureResult

internal object TapGesture : GestureResult()

internal object SwipeLeft : SwipeGesture()

internal object SwipeDown : SwipeGesture()

/** A finger still moving, [deltaX] and [deltaY] from where it went down. */
internal data class SwipeMove(val deltaX: Float, val deltaY: Float) : SwipeGesture()

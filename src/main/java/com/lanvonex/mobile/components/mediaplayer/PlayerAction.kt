/*
 * Sealed base type for the actions the control view sends to listeners.
 */
package com.lanvonex.mobile.components.mediaplayer

sealed class PlayerAction

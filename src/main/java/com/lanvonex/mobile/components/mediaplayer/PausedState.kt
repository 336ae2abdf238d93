/*
 * PlayerAction singleton carrying no data; compared by identity alone.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object PausedState : PlayerAction()

/*
 * Stateless PlayerAction singleton; all uses share one instance.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object PlayingState : PlayerAction()

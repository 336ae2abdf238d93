/*
 * Stateless PlayerAction singleton, identified solely by its object identity.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object StoppedState : PlayerAction()

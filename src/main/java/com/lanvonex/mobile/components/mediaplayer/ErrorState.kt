/*
 * PlayerAction singleton with no fields; only its identity matters.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object ErrorState : PlayerAction()

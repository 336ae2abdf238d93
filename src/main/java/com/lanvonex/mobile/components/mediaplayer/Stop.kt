/*
 * Declares Stop as a single shared PlayerAction that carries no data.
 */
package com.lanvonex.mobile.components.mediaplayer

object Stop : PlayerAction()

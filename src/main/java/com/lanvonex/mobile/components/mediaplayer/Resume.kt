/*
 * Declares Resume as a single shared PlayerAction that carries no data.
 */
package com.lanvonex.mobile.components.mediaplayer

object Resume : PlayerAction()

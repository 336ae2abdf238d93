/*
 * Data-free PlayerAction singleton; callers distinguish it only by identity.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object BufferingState : PlayerAction()

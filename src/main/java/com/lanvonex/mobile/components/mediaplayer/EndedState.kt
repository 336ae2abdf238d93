/*
 * Data-free PlayerAction singleton, matched by identity rather than contents.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object EndedState : PlayerAction()

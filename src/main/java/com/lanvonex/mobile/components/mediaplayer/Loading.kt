/*
 * Declares Loading as a PlayerAction; being a plain class, each instance is distinct.
 */
package com.lanvonex.mobile.components.mediaplayer

class Loading :
    PlayerAction()

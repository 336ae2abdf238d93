/*
 * Field-less PlayerAction singleton; one shared instance for all callers.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object SeekingState : PlayerAction()

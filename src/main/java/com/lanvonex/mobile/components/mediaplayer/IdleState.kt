/*
 * Field-less PlayerAction singleton, so every reference is the same instance.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object IdleState : PlayerAction()

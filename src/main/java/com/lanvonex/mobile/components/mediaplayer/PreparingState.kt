/*
 * PlayerAction singleton without fields, distinguished only by its type.
 */
package com.lanvonex.mobile.components.mediaplayer

internal object PreparingState : PlayerAction()

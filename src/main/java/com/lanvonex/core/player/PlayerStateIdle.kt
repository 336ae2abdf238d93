/*
 * Stateless singleton idle state that keeps PlayerState's null watch intent.
 */
package com.lanvonex.core.player

object PlayerStateIdle : PlayerState()

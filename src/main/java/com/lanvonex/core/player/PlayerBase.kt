/*
 * Declares an empty sealed type, so its subclasses form a closed set.
 */
package com.lanvonex.core.player

sealed class PlayerBase

/*
 * Provides a shared log tag, the simple class name of ZPushManager.
 */
package com.lanvonex.zpush

internal val TAG: String = ZPushManager::class.java.simpleName

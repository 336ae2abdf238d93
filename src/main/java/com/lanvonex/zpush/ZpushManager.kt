/*
 * Contract for opening the push connection, with a listener for session refreshes.
 */
package com.lanvonex.zpush

interface ZpushManager {
    interface Listener {
        fun onSessionRefreshed()
    }

    fun connect()
}

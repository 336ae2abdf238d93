/*
 * Forwards media3 transfer callbacks to listeners held by weak references, in the order they were
 * registered. Reading activeListeners first removes cleared references, so both adding a listener
 * and dispatching an event drop listeners that have been collected.
 */
package com.lanvonex.core.player

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.lang.ref.WeakReference
import java.util.ArrayList

class TransferListenerBroadcaster : TransferListener {

    private val listeners = ArrayList<WeakReference<TransferListener>>()

    /**
     * Prunes in place and returns the backing list itself, not a copy.
     */
    private val activeListeners: ArrayList<WeakReference<TransferListener>>
        get() {
            listeners.removeIf { it.get() == null }
            return listeners
        }

    fun addListener(listener: TransferListener) {
        // No duplicate check, so a listener added twice receives every callback twice.
        activeListeners += WeakReference(listener)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        activeListeners.forEach {
            // A reference can still clear after pruning; in that case ?. skips it.
            it.get()?.onTransferInitializing(source, dataSpec, isNetwork)
        }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        activeListeners.forEach {
            it.get()?.onTransferStart(source, dataSpec, isNetwork)
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int) {
        activeListeners.forEach {
            it.get()?.onBytesTransferred(source, dataSpec, isNetwork, bytes)
        }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        activeListeners.forEach {
            it.get()?.onTransferEnd(source, dataSpec, isNetwork)
        }
    }
}

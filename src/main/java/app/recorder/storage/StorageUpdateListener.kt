/*
 * Callback interface whose single method hands an UpdateStorageWorker to the implementer.
 */
package app.recorder.storage

import com.lanvonex.lpvr.recorder.worker.UpdateStorageWorker

interface StorageUpdateListener {
    fun onStorageUpdate(work: UpdateStorageWorker)
}

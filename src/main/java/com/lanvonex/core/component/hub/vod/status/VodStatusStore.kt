package com.lanvonex.core.component.hub.vod.status

/** The VOD statuses kept on the device; the Room DAO ([VodStatusDao]) serves as this store. */
interface VodStatusStore {
    /** Forgets every stored status (on logout / cache clearing). */
    fun deleteAll()
}

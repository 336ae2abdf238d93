/*
 * Event names that ZpushManagerImpl matches against each incoming event's name.
 */
package com.lanvonex.zpush

sealed class ZpushEventType(val name: String) {
    object Notify : ZpushEventType("notify")
    object VodOrderUpdated : ZpushEventType("vodOrderUpdated")
}

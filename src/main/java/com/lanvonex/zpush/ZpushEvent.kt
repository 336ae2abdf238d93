/*
 * One pushed event. Its name alone decides how ZpushManagerImpl handles it.
 */
package com.lanvonex.zpush

data class ZpushEvent(
    val id: String?,
    val name: String,
    val data: String?
)

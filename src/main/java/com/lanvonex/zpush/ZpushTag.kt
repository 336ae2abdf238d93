/*
 * Shared log tag, the nullable simple class name of ZpushManagerImpl.
 */
package com.lanvonex.zpush

object ZpushTag {
    val tag: String? = ZpushManagerImpl::class.simpleName
}

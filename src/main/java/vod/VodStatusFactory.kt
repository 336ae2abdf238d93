/*
 * Builds a VodStatus from a teasable's type, id, duration, title and subtitle, and sets every
 * other field to false, null, 0L, an empty list or UNKNOWN.
 */
package vod

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodQuality
import com.lanvonex.core.model.VodStatus

object VodStatusFactory {

    fun createVodStatus(
            teasableType: TeasableType,
            teasableId: String,
            duration: Long?,
            title: String?,
            subtitle: String?): VodStatus {
        // Arguments are positional, so they must follow the order of VodStatus's constructor
        // exactly.
        return VodStatus(
            subtitle,
            false,
            null,
            null,
            VodType.UNKNOWN,
            0L,
            null,
            VodQuality.UNKNOWN,
            title,
            null,
            null,
            false,
            teasableId,
            null,
            teasableType,
            duration,
            false,
            emptyList(),
            null)
    }
}

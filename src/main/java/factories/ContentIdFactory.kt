package factories

import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * The content id a cast MediaInfo is keyed by: the playable's own id.
 */
class ContentIdFactory {
    fun create(info: CastPlayableInfo): String = info.id
}

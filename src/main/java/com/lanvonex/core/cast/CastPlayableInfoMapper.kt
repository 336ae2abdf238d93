package com.lanvonex.core.cast

import app.player.source.LiveChannelSource
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.core.player.Playable

/**
 * Turns the app's playables into the CastPlayableInfo that cast media is built from. Takes no
 * dependencies (CastModule builds a new one per call).
 */
class CastPlayableInfoMapper {
    /**
     * A live channel goes by its cid and plays live on the receiver; other content by its content
     * id. The stream is the playable's cast stream.
     */
    fun map(playable: Playable, title: String?, logoUrl: String?): CastPlayableInfo {
        val live = playable is LiveChannelSource
        val id = if (live) playable.title else playable.contentId ?: playable.title
        return CastPlayableInfo(id.orEmpty(), title, null, logoUrl, playable.streamInfo.castUrl, isLive = live)
    }
}

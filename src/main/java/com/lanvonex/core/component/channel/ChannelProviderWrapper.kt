/*
 * Wraps the static ChannelDbHelper calls behind an instance that holds the Context, so callers can
 * save channel groups and favorite ids without passing one.
 */
package com.lanvonex.core.component.channel

import android.content.Context
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.provider.ChannelDbHelper

class ChannelProviderWrapper(private val context: Context) {

    fun saveChannelGroups(channelGroups: List<ChannelGroup>) {
        ChannelDbHelper.syncChannelGroups(context, channelGroups)
    }

    fun saveFavoriteIds(favoritesChannelIds: List<String>) {
        ChannelDbHelper.updateFavorites(context, favoritesChannelIds)
    }
}

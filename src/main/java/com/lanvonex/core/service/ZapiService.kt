package com.lanvonex.core.service

import com.lanvonex.network_util.response.ZapiSuccessResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The zapi calls of the channel screens: [Api] is the retrofit interface, [FavoritesSaver] what the
 * channel list hands its reordered favourites to.
 */
class ZapiService {

    interface Api {
        /** Stores the user's favourite channels in the given order (comma separated channel ids). */
        @FormUrlEncoded
        @POST("zapi/channels/favorites/update")
        fun saveFavorites(@Field("channel_ids") channelIds: String): Single<ZapiSuccessResponse>
    }

    fun interface FavoritesSaver {
        fun save(channelIds: List<String>)
    }
}

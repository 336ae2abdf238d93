/*
 * Retrofit declarations for the broadcast status endpoints; each call yields a Single that emits
 * one parsed response or an error.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import app.streaming.BroadcastStateResponse
import app.streaming.BroadcastStatesResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ZapiService2 {
    /**
     * Sends both values as form fields of the POST body, which is why FormUrlEncoded is needed
     * alongside Field.
     */
    @FormUrlEncoded
    @POST("zapi/broadcast/status/update_position")
    fun setPosition(
        @Field("broadcast_id") broadcastId: String,
        @Field("position") position: String
    ): Single<BroadcastStateResponse>

    @GET("zapi/broadcast/status/{showId}")
    fun getStatus(@Path("showId") showId: String): Single<BroadcastStateResponse>

    @GET("zapi/broadcast/status")
    fun getAllStatus(): Single<BroadcastStatesResponse>
}

/*
 * Retrofit declarations for the cached programme endpoints, each keyed by the power guide hash in
 * the path. Two methods share the power_guide path: a suspend variant for bulk windows and an Rx
 * variant that adds description and channel filters.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

/**
 * The suspend method returns the body directly and raises failures as exceptions, which
 * UpdateEpgUseCase catches. The Single methods report failures through onError.
 */
interface ZapiEpgInterface
{
    // for listing programs
    @GET("zapi/v2/cached/program/power_guide/{pgHash}")
    suspend fun getPowerGuide(
        @Path("pgHash") pgHash: String?,
        @Query("start") start: Long,
        @Query("end") end: Long
    ): PowerGuideResponse

    // Because cids is encoded, its value is sent as given without further URL-encoding. A null
    // query value is omitted from the request.
    @GET("zapi/v2/cached/program/power_guide/{pgHash}")
    fun getPowerGuideWithDescription(
            @Path("pgHash") pgHash: String,
            @Query("start") start: Long,
            @Query("end") end: Long,
            @Query("with_description") withDescription: String?,
            @Query(encoded = true, value = "cids") cids: String?
    ): Single<PowerGuideResponse>

    // for search by program id
    @GET("zapi/v2/cached/program/power_details/{pgHash}")
    fun getPowerDetails(
            @Path("pgHash") pgHash: String,
            @Query("program_ids") programId: String
    ): Single<PowerDetailsResponse>

}

/*
 * Retrofit endpoint that fetches CMS feature-flag data for a pgHash and cmsSetId, returning the
 * whole Response so callers can check the HTTP status.
 */
package app.features.store

import app.featureflag.CmsFeatureFlagResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.Response

interface FeaturesApi {
  @GET("/zapi/cached/{pgHash}/get_static_data/{cmsSetId}")
  suspend fun getStaticData(
    @Path("pgHash") pgHash: String,
    @Path("cmsSetId") cmsSetId: String,
  ): Response<CmsFeatureFlagResponse>
}

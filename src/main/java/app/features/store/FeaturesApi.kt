package app.features.store

import app.featureflag.CmsFeatureFlagResponse
import oc.f
import oc.s_2
import retrofit2.Response

interface FeaturesApi {
  /**
   * Static data is fetched from a cached path keyed by pgHash and cmsSetId.
   */
  @f("/zapi/cached/{pgHash}/get_static_data/{cmsSetId}")
  suspend fun getStaticData(
    @s_2("pgHash") pgHash: String,
    @s_2("cmsSetId") cmsSetId: String,
  ): Response<CmsFeatureFlagResponse>
}

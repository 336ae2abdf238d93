/*
 * A Retrofit interface whose getMetadataConfig issues a GET on the metadata config path and
 * delivers the parsed body once through an RxJava Single. Each nesting level is nullable, so a
 * body without config or imdb parses into null fields rather than failing.
 */
package datasource

import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** The backend's metadata configuration: where IMDb logos come from and the rating scale. */
interface ImdbMetadataDatasource {

    @GET("zapi/v2/metadata_config")
    fun getMetadataConfig(): Single<MetadataConfigResponse>

    class MetadataConfigResponse(@field:SerializedName("config") val config: MetadataConfig?)

    class MetadataConfig(@field:SerializedName("imdb") val imdbConfig: ImdbConfig?)

    class ImdbConfig(
        @field:SerializedName("amazon_token_raw_url") val amazonTokenRawUrl: String?,
        @field:SerializedName("max_rating") val maxRating: Int?,
    )
}

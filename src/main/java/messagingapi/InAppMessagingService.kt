package messagingapi

import com.lanvonex.in_app_messaging.data.model.InAppMessagesResponse
import com.lanvonex.in_app_messaging.data.model.MessageTopicsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The in-app messages service; calls without an answer body return the bare response. */
interface InAppMessagingService {
    @GET("messages")
    suspend fun getMessages(@Query("topics") topics: String?): InAppMessagesResponse

    @POST("messages/{code}/read")
    suspend fun markAsRead(@Path("code") code: String): Response<Unit>

    @POST("messages/{code}/dismiss")
    suspend fun dismiss(@Path("code") code: String): Response<Unit>

    @POST("messages/{code}/interaction")
    suspend fun track(@Path("code") code: String, @Query("type") interaction: String): Response<Unit>

    /** The topics there are, each with whether the user subscribed to it. */
    @GET("topics")
    suspend fun getTopics(): MessageTopicsResponse

    @PUT("topics")
    suspend fun updateTopics(@Body topics: List<String>): Response<Unit>
}

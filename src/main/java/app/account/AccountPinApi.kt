package app.account

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit endpoint for submitting the account PIN
 */
interface AccountPinApi {

    /**
     * A null pin leaves the field out, and HTTP error codes come back in the Response instead of
     * throwing.
     */
    @FormUrlEncoded
    @POST("zapi/account/pin")
    suspend fun submitPin(@Field("pin") pin: String?): Response<ResponseBody>
}

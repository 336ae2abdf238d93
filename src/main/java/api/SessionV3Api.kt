/*
 * Declares the Retrofit calls of the session and account-login endpoints, each returning an RxJava
 * Single that emits the session DTO. The form-encoded POSTs send their arguments as form fields
 * under the names in their Field annotations. createSession alone wraps its result in a Response,
 * so callers can read the HTTP status and headers, and a non-2xx answer arrives as a value rather
 * than as an error.
 */
package api

import app.session.dto.SessionV3Dto
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The zapi session endpoints: read the current session, start one for this device, log in and
 * out. Each answers with the session as it stands afterwards.
 */
interface SessionV3Api {

    @GET("zapi/v3/session")
    fun getSession(): Single<SessionV3Dto>

    /**
     * Retrofit leaves a Field with a null value out of the form body, so a device without an
     * advertising id sends no advertising_id field at all.
     */
    @FormUrlEncoded
    @POST("zapi/v3/session/hello")
    fun createSession(
        @Field("app_token") appToken: String,
        @Field("uuid") uuid: String,
        @Field("lang") language: String,
        @Field("format") format: String,
        @Field("device_type") deviceType: String,
        @Field("device_name") deviceName: String,
        @Field("app_version") appVersion: String,
        @Field("os_version") osVersion: String,
        @Field("platform") platform: String,
        @Field("region") region: String,
        @Field("advertising_id") advertisingId: String?,
    ): Single<Response<SessionV3Dto>>

    /**
     * The remember flag is sent as a string, so callers pass the text form that the server expects
     * rather than a boolean.
     */
    @FormUrlEncoded
    @POST("zapi/v3/account/login")
    fun login(
        @Field("login") username: String,
        @Field("password") password: String,
        @Field("remember") rememberMe: String,
    ): Single<SessionV3Dto>

    @FormUrlEncoded
    @POST("zapi/v3/account/login/pzuid")
    fun loginWithPzuid(
        @Field("login") username: String,
        @Field("password") password: String,
        @Field("pzuid") pzuId: String,
        @Field("remember") rememberMe: String,
    ): Single<SessionV3Dto>

    @FormUrlEncoded
    @POST("zapi/v3/account/login/token")
    fun loginWithExternalToken(
        @Field("token") externalToken: String,
        @Field("remember") rememberMe: String,
    ): Single<SessionV3Dto>

    @FormUrlEncoded
    @POST("zapi/v3/account/login/sso")
    fun loginWithSso(
        @Field("provider") ssoProviderId: String,
        @Field("token") token: String,
        @Field("remember") rememberMe: String,
    ): Single<SessionV3Dto>

    @POST("zapi/v3/account/logout")
    fun logout(): Single<SessionV3Dto>
}

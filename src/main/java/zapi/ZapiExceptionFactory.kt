/*
 * Converts failures from zapi calls into ZapiException. Exceptions that already have that type
 * pass through unchanged. Retrofit HTTP errors and raw OkHttp responses are both read through one
 * shared body parser, and any other throwable is wrapped with zero codes. The error body is parsed
 * with the injected Gson into a private holder, and every field of that holder may be absent.
 */
package zapi

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.lanvonex.network_util.exceptions.ZapiException
import retrofit2.HttpException

/**
 * Turns failed zapi calls into ZapiException. An error body reads
 * {"code": 3, "message": "...", "params": {"name": value}, "fields": {"login": "..."}}.
 */
class ZapiExceptionFactory(private val gson: Gson) {

    /**
     * Every field is nullable with a null default, so a body that lacks some keys still parses and
     * the missing parts fall back to defaults in fromBody.
     */
    private class ErrorBody(
        @SerializedName("code") val code: Int? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("params") val params: Map<String, String>? = null,
        @SerializedName("fields") val fields: Map<String, String>? = null,
    )

    /**
     * If a Retrofit HttpException has no response, it falls back to its HTTP code and message with
     * an api code of 0. Any other throwable gets status 0 and its own message, and is passed as
     * the last argument.
     */
    fun create(throwable: Throwable): ZapiException = when (throwable) {
        is ZapiException -> throwable
        is HttpException -> throwable.response()?.let { createFromResponse(it) }
            ?: ZapiException(throwable.code(), 0, throwable.message(), null, null, throwable)
        else -> ZapiException(0, 0, throwable.message, null, null, throwable)
    }

    /**
     * OkHttp's string() consumes the response body, so this reads the body only once.
     */
    fun create(response: okhttp3.Response): ZapiException =
        fromBody(response.code, response.body?.string())

    fun createFromResponse(response: retrofit2.Response<*>): ZapiException =
        fromBody(response.code(), response.errorBody()?.string())

    private fun fromBody(httpStatus: Int, body: String?): ZapiException {
        val error = try {
            // Gson returns null for an empty body. Only JsonParseException is caught here, so any
            // other failure from fromJson propagates to the caller.
            body?.let { gson.fromJson(it, ErrorBody::class.java) }
        } catch (e: JsonParseException) {
            null
        }
        // With no body or an unparsable one, the api code is 0 and the message is built from the
        // status, for example "HTTP 503". The last argument is always null on this path.
        return ZapiException(httpStatus, error?.code ?: 0, error?.message ?: "HTTP $httpStatus",
            error?.params, error?.fields, null)
    }
}

/*
 * Passes successful responses through. Any status outside 200 to 299 is turned into the exception
 * ZapiExceptionFactory builds, which is thrown to the caller instead of a response.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import zapi.ZapiExceptionFactory

class ZapiErrorInterceptor(private val zapiExceptionFactory: ZapiExceptionFactory) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        return if (response.isSuccessful) {
            response
        } else {
            throw zapiExceptionFactory.create(response)
        }
    }
}

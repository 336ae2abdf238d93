/*
 * Turns a supplied Retrofit instance into a working implementation of the session API interface.
 */
package app.api

import api.SessionV3Api as SessionApi
import retrofit2.Retrofit

class ApiProvider {

    fun createSessionApi(retrofit: Retrofit): SessionApi {
        return retrofit.create(SessionApi::class.java)
    }
}

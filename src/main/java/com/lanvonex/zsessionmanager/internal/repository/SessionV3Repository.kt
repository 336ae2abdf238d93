/*
 * Wraps SessionV3Api calls that return Single session DTOs. Most methods pass the API result
 * through unchanged. createSession alone receives the raw Retrofit Response, turns failures into
 * errors and copies the pzuid read from the response headers into the returned DTO.
 */
package com.lanvonex.zsessionmanager.internal.repository

import api.SessionV3Api
import app.session.dto.SessionV3Dto as SessionDto
import params.SessionParams
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.rxjava3.core.Single

internal class SessionV3Repository(
    private val sessionV3Api: SessionV3Api,
    private val headerPzuidExtractor: PzuidHeaderExtractor = PzuidHeaderExtractor()
) {
    fun fetchSession(): Single<SessionDto> {
        return sessionV3Api.getSession()
    }

    fun createSession(params: SessionParams): Single<SessionDto> {
        return sessionV3Api.createSession(
            params.appToken(),
            params.uuid(),
            params.language(),
            params.format(),
            params.deviceType(),
            params.deviceName(),
            params.appVersion(),
            params.osVersion(),
            params.platform(),
            params.region(),
            params.advertisingId()
        )
            .map { mapSessionResponse(it) }
    }

    fun loginWithExternalToken(externalToken: String, rememberMe: String): Single<SessionDto> {
        return sessionV3Api.loginWithExternalToken(externalToken, rememberMe)
    }

    fun loginWithCredentials(username: String, password: String, rememberMe: String): Single<SessionDto> {
        return sessionV3Api.login(username, password, rememberMe)
    }

    fun loginWithPzuid(username: String, password: String, rememberMe: String, pzuId: String): Single<SessionDto> {
        // The API takes pzuId before rememberMe, unlike this method's parameter order.
        return sessionV3Api.loginWithPzuid(username, password, pzuId, rememberMe)
    }

    fun loginWithSso(ssoProviderId: String, token: String, rememberMe: String): Single<SessionDto> {
        return sessionV3Api.loginWithSso(ssoProviderId, token, rememberMe)
    }

    fun logout(): Single<SessionDto> {
        return sessionV3Api.logout()
    }

    private fun mapSessionResponse(response: Response<SessionDto>): SessionDto {
        // Throwing inside map makes the returned Single fail with the HttpException for any
        // non-2xx status.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        val singedHeaders = response.headers()
        val pzuidToken = headerPzuidExtractor.extractPzuid(singedHeaders)
        // An empty body fails with IllegalStateException. pzuidToken is overwritten even when no
        // header held one, leaving it null.
        return (response.body() ?: error("SessionV3Dto is null")).copy(pzuidToken = pzuidToken)
    }
}

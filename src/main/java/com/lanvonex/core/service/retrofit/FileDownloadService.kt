/*
 * Retrofit GET of any full or relative URL, yielding the raw, unconverted ResponseBody.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadService {
    @GET
    fun downloadFile(@Url url: String): Single<ResponseBody>
}

package localrecording

import com.lanvonex.lpvr.localrecording.model.LocalRecorderStatusResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordersResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * zapi endpoints of the local recorder (LPVR): the account's recorders and their recordings.
 */
interface LocalRecordingZapiInterface {
    @GET("zapi/lpvr/recorders")
    fun getRecorders(): Single<LocalRecordersResponse>

    /** Removes the recording with this id from its recorder. */
    @FormUrlEncoded
    @POST("zapi/lpvr/recording/remove")
    fun getRecorderStatus(@Field("recording_id") recordingId: Long): Single<LocalRecorderStatusResponse>

    @GET("zapi/lpvr/recorders/{recorderId}/recordings/pending")
    fun getPendingRecordings(@Path("recorderId") recorderId: Long): Single<LocalRecordingsResponse>

    @GET("zapi/lpvr/recorders/{recorderId}/recordings/completed")
    fun getCompletedRecordings(@Path("recorderId") recorderId: Long): Single<LocalRecordingsResponse>

    /** Schedules the program on the recorder. */
    @FormUrlEncoded
    @POST("zapi/lpvr/recorders/{recorderId}/recordings")
    fun getRecording(@Path("recorderId") recorderId: Long, @Field("program_id") programId: Long): Single<LocalRecordingResponse>
}

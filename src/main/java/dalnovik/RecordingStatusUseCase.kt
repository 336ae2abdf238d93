/*
 * Maps the recordings found for an id to a RecordingSeriesStatus.
 */
package dalnovik

import com.lanvonex.core.component.recording.RecordingDataSource
import io.reactivex.rxjava3.core.Single
import scheduling.AppSchedulers

class RecordingStatusUseCase(private val recordingDataSource: RecordingDataSource) {

    fun getRecordingStatus(id: Long): Single<RecordingSeriesStatus> {
        // If the query fails or completes without emitting, the error becomes an empty list, so
        // the result is NotRecording rather than an error.
        return recordingDataSource.queryById(id).firstOrError()
            .onErrorReturnItem(emptyList())
            .subscribeOn(AppSchedulers.io())
            .flatMap {
                if (it.isEmpty()) {
                    Single.just(RecordingSeriesStatus.NotRecording)
                } else {
                    Single.just(RecordingSeriesStatus.Recording(it.first()))
                }
            }
    }
}

/*
 * Backs the ItemRepository contract with the ZapiService2 endpoints. Single-item writes post a
 * formatted position. Reads convert response entries to ProgramProgress through the mapper and
 * skip entries it rejects. Bulk insert and delete are not offered and return failing Completables.
 * Each read emits one list and then completes, because it comes from a Single.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import kotlin.NotImplementedError
import app.streaming.ProgramProgress
import com.lanvonex.core.util.ProgressUtils
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import repository.ItemRepository

class ZapiProgressDataSource(
    private val progressZapiInterface: ZapiService2,
    private val broadcastStateToProgressModelMapper: ProgressModelMapper,
    private val utils: ProgressUtils
) : ItemRepository {

    override fun insert(programProgress: ProgramProgress): Completable {
        val progressPosition = utils.formatProgressPosition(programProgress.progressPosition)
        // The !! throws if the formatter returns null. The response body is discarded, so only
        // success or failure reaches the caller.
        return progressZapiInterface.setPosition(programProgress.showId.toString(), progressPosition!!)
            .ignoreElement()
    }

    override fun insertAll(programProgresses: List<ProgramProgress>): Completable {
        return Completable.error(NotImplementedError("Set progress on multiple broadcasts not supported by zapi"))
    }

    override fun observeFrom(showId: Long): Observable<List<ProgramProgress>> {
        // A null state map yields an empty list rather than an error; entries arrive as id and
        // position pairs for the mapper.
        return progressZapiInterface.getStatus(showId.toString())
            .map { response ->
                response.broadcastState
                    ?.toList().orEmpty()
                    .mapNotNull { broadcastStateToProgressModelMapper.toProgressModel(it.first, it.second) }
            }
            .onErrorReturn { it.ignoreNotFound() }
            .toObservable()
    }

    override fun observeAll(): Observable<List<ProgramProgress>> {
        // Unlike observeFrom, errors here are not filtered, so a 454 response also fails the
        // stream.
        return progressZapiInterface.getAllStatus()
            .map { response ->
                response.broadcastStates
                    ?.toList().orEmpty()
                    .mapNotNull { broadcastStateToProgressModelMapper.toProgressModel(it.first, it.second) }
            }
            .toObservable()
    }

    override fun delete(showId: Long): Completable {
        return Completable.error(NotImplementedError("Delete progress is not supported by zapi"))
    }

    private fun Throwable.ignoreNotFound(): List<ProgramProgress> {
        return if (this is ZapiException && errorCode == 454) {
            // ZAPI error 454 is mapped to an empty result, any other error is rethrown
            listOf()
        } else {
            throw this
        }
    }
}

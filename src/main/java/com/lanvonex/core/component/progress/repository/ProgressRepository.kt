/*
 * Coordinates a remote and a local ItemRepository, with the local one as the stream callers
 * observe. Forced refreshes take one remote snapshot, write it locally, then hand over to the
 * local stream; unforced calls read local only. A remote failure ends a forced stream before any
 * local data is emitted.
 */
package com.lanvonex.core.component.progress.repository

import app.streaming.ProgramProgress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import repository.ItemRepository

class ProgressRepository(
    private val remoteDataSource: ItemRepository,
    private val localDataSource: ItemRepository
) {

    fun fetchPrograms(forceUpdate: Boolean = false): Observable<List<ProgramProgress>> {
        return if (forceUpdate) {
            // Only the first remote emission is used, so a long-lived remote stream does not keep
            // rewriting local data.
            remoteDataSource.observeAll().firstOrError()
                .flatMapCompletable { localDataSource.insertAll(it) }
                .andThen(localDataSource.observeAll())
        } else {
            localDataSource.observeAll()
        }
    }

    fun fetchShowProgress(showId: Long, forceUpdate: Boolean = false): Observable<List<ProgramProgress>> {
        return if (forceUpdate) {
            val shouldDelete = remoteDataSource.observeFrom(showId).firstOrError()
                .flatMapCompletable { list ->
                    val showProgress = list.firstOrNull()
                    // An empty remote list deletes the local entry for the show instead of keeping
                    // stale progress.
                    showProgress?.let {
                        localDataSource.insert(showProgress)
                    } ?: localDataSource.delete(showId)
                }

            shouldDelete
                .andThen(localDataSource.observeFrom(showId))
        } else {
            localDataSource.observeFrom(showId)
        }
    }

    fun saveProgress(programProgress: ProgramProgress): Completable {
        // Remote is written first; if that fails, the local write never runs.
        return remoteDataSource.insert(programProgress)
            .andThen(localDataSource.insert(programProgress))
    }
}

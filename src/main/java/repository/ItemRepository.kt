/*
 * Declares storage for ProgramProgress with two observations, one over all items and one keyed by
 * idFrom. It also has single, bulk and id-based writes whose only outcome is completion or error.
 */
package repository

import app.streaming.ProgramProgress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Stores ProgramProgress items. Writes return Completable and observations return Observable.
 */
interface ItemRepository {

    fun observeAll(): Observable<List<ProgramProgress>>

    fun observeFrom(idFrom: Long): Observable<List<ProgramProgress>>

    fun insert(progressItem: ProgramProgress): Completable

    fun insertAll(progressItems: List<ProgramProgress>): Completable

    fun delete(id: Long): Completable
}

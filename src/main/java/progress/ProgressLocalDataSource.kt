/*
 * Serves ProgramProgress to ItemRepository callers from the progress DAO, copying showId and
 * progressPosition across in both directions. Reads map each list the DAO emits, while writes and
 * the delete hand back the DAO's Completables.
 */
package progress

import app.streaming.ProgramProgress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import repository.ItemRepository

/**
 * The local side of the progress repository, over the Room progress table.
 */
class ProgressLocalDataSource(private val progressDao: ProgressDao) : ItemRepository {

    override fun observeAll(): Observable<List<ProgramProgress>> =
        progressDao.observeAll().map { list -> list.map { it.toModel() } }

    /**
     * idFrom is used as a show id. Since show_id is the table's key, each list holds that show's
     * row or is empty.
     */
    override fun observeFrom(idFrom: Long): Observable<List<ProgramProgress>> =
        progressDao.observeFrom(idFrom).map { list -> list.map { it.toModel() } }

    override fun insert(progressItem: ProgramProgress): Completable = progressDao.insert(progressItem.toEntity())

    override fun insertAll(progressItems: List<ProgramProgress>): Completable =
        progressDao.insertAll(progressItems.map { it.toEntity() })

    override fun delete(id: Long): Completable = progressDao.delete(id)

    private fun ProgressEntity.toModel() = ProgramProgress(showId, progressPosition)

    private fun ProgramProgress.toEntity() = ProgressEntity(showId, progressPosition)
}

/*
 * Declares the Room queries on the progress table, keyed by show_id: observable reads of all rows
 * or of one show, inserts that replace an existing row, and deletes of one show or of every row.
 */
package progress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

@Dao
abstract class ProgressDao {
    @Query("SELECT * FROM progress")
    abstract fun observeAll(): Observable<List<ProgressEntity>>

    @Query("SELECT * FROM progress WHERE show_id = :showId")
    abstract fun observeFrom(showId: Long): Observable<List<ProgressEntity>>

    /** A show keeps one row: a new position replaces the old one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: ProgressEntity): Completable

    /**
     * Rows are written in list order, so of two entries with the same show id the later one stays.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entities: List<ProgressEntity>): Completable

    @Query("DELETE FROM progress WHERE show_id = :showId")
    abstract fun delete(showId: Long): Completable

    @Query("DELETE FROM progress")
    abstract fun deleteAll(): Completable
}

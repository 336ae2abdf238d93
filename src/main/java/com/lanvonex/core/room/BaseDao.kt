package com.lanvonex.core.room

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by the DAOs; a row with an existing primary key is replaced.
 */
abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<T>): Array<Long>
}

package repository

import app.streaming.ProgramProgress
import ta.b_2
import ta.q_2

/**
 * Stores ProgramProgress items. Writes return b_2 and observations return q_2.
 */
interface ItemRepository {

    fun observeAll(): q_2<List<ProgramProgress>>

    fun observeFrom(idFrom: Long): q_2<List<ProgramProgress>>

    fun insert(progressItem: ProgramProgress): b_2

    fun insertAll(progressItems: List<ProgramProgress>): b_2

    fun delete(id: Long): b_2
}

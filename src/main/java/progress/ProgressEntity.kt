package progress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored watch position of one show, in epoch milliseconds.
 */
@Entity(tableName = "progress")
data class ProgressEntity(
    @PrimaryKey @ColumnInfo(name = "show_id") val showId: Long,
    @ColumnInfo(name = "progress_position") val progressPosition: Long,
)

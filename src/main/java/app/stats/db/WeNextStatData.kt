/*
 * Room row of we_next_stat: one string payload, with the id auto-assigned when inserted as 0.
 */
package app.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "we_next_stat")
data class WeNextStatData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "data")
    val data: String,
)

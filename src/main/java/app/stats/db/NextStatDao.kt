/*
 * Room access to the we_next_stat table: insert rows, read a limited batch, list ids, and delete
 * by id or all at once.
 */
package app.stats.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NextStatDao {
    /**
     * With no ORDER BY, SQLite decides which rows fill the limit.
     */
    @Query("""SElECT * FROM we_next_stat LIMIT :limit""")
    fun getRecords(limit: Int): List<WeNextStatData>

    @Insert
    suspend fun insert(data: WeNextStatData)

    @Query("""DELETE FROM we_next_stat""")
    suspend fun deleteAll()

    @Query("""DELETE FROM we_next_stat WHERE id IN (:ids)""")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("""SELECT id FROM we_next_stat""")
    suspend fun getAllIds(): List<Long>?
}

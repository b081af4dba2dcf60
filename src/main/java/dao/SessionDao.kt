package dao

import androidx.room.Dao

/** The stored sessions of MessageDatabase; the session detail keeps its sessions in the message manager. */
@Dao
interface SessionDao

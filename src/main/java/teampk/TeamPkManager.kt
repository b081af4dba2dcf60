package teampk

import app.common.Result2
import com.lanlatix.frame.base.CommonDataNullError

/**
 * Whether a room has a team PK running (Success: it has; the seats then take the PK template). Stand-in: the
 * program names no call that asks it (see pk.PKManager), so every room answers that it has none.
 */
object TeamPkManager {
    suspend fun checkTeamPk(roomId: Long): Result2<Any> = Result2.Failure(CommonDataNullError())
}

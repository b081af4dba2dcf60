package seat

import android.view.View

/** A room page that can find the seat view a user sits on (null when he has no seat). */
interface SeatViewProvider {
    fun getSeatViewByUid(uid: Long): View?
}

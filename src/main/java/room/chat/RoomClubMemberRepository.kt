/*
 * Loads room club members by offset and limit, with an optional name filter. It also resolves a
 * set of uids to RoomMember objects keyed by uid.
 */
package room.chat

import androidx.lifecycle.LiveData
import app.common.Result2
import app.room.model.RoomClubMemberRes
import com.lanlatix.weparty.module.room.data.RoomMember

interface RoomClubMemberRepository {
    fun getRoomClubMembers(offset: Int, limit: Int, nameRegex: String? = null): LiveData<Result2<RoomClubMemberRes>>
    fun getRoomMembers(uidList: Set<Long>): LiveData<Result2<Map<Long, RoomMember>>>
}

package controller

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.weparty.module.room.data.RoomMember

/**
 * The room SDK's member controller: the joined room's members (cached by uid), their count and actions on them.
 */
interface MemberController<L> : RoomController<L> {

    fun getMemberCount(): Long

    /** Whether the user is a known member of the joined room (in the member cache). */
    fun isInRoom(uid: Long): Boolean

    fun addMember(member: RoomMember)

    suspend fun getMembers(): Result2<List<RoomMember>>

    suspend fun getRankBoardMembers(): Result2<List<RoomMember>>

    suspend fun getMemberInfo(uid: Long): Result2<RoomMember>

    suspend fun getMemberInfoWithRetry(uid: Long): Result2<RoomMember>

    suspend fun getMembersInfo(uids: Set<Long>): Result2<Map<Long, RoomMember>>

    suspend fun requestMemberAction(uid: Long): Result2<Any>

    suspend fun kickOutRoom(uid: Long): Result2<ApiResponse<Any>>

    suspend fun queryMemberState(uid: Long): Result2<Any>

    fun notifySelfRoleChanged(before: MemberRoomRole, after: MemberRoomRole)
}

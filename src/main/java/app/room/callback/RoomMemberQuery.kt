/*
 * Asynchronous member lookups keyed by uid: each getter hands its answer to a callback instead of
 * returning it. Every method has an empty default body, so an implementer that does not override
 * one never invokes that callback.
 */
package app.room.callback

import app.common.Result2
import app.decor.DecorItem
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.room.data.MemberRoomRole
import com.lanlatix.weparty.module.room.data.RoomMember

interface RoomMemberQuery {

    /**
     * 获取成员信息
     */
    fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
    }

  // 获取水波纹
  fun getUserRipple(uid: Long, callback: (Result2<out DecorItem>) -> Unit) {
  }

  // 获取头像框
  fun getAvatarFrame(uid: Long, callback: (Result2<out DecorItem>) -> Unit) {
  }

  // 获取钻石数
  fun getDiamonds(uid: Long, callback: (Long) -> Unit) {
  }

  // 获取聊天气泡框
  fun getMsgBubbleUrl(uid: Long, callback: (String?) -> Unit) {
  }

  // 获取成员角色
  fun getMemberRole(uid: Long, callback: (MemberRoomRole) -> Unit) {
  }

  // 获取许愿墙状态
  fun getBriroNixStatus(uid: Long, callback: (BriroNixStatus?) -> Unit) {
  }

  /**
   * Batch form of getMemberInfo: one callback receives a map from uid to member for a whole set of
   * uids.
   */
  fun getMemberInfos(uidSet: Set<Long>, callback: (Map<Long, RoomMember>) -> Unit) {
  }
}

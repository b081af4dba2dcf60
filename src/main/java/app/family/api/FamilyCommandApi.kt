/*
 * Declares the family write operations (join, exit, dismiss, edit profile, list fetch), each
 * returning LiveData that callers observe for the outcome.
 */
package app.family.api

import androidx.lifecycle.LiveData
import app.common.Result2
import app.decor.DecorItem
import com.lanlatix.weparty.module.family.data.AnnouncementInfo
import com.lanlatix.weparty.module.family.data.FamilyInfo

interface FamilyCommandApi {
    fun getFamilyList(): LiveData<Result2<DecorItem?>>

    /**
     * Unlike the other calls here, exit yields bare Unit with no Result2 wrapper.
     */
    fun exitFamily(): LiveData<Unit>

    // 加入公会
    fun joinFamily(familyId: Long, roomId: Long? = null): LiveData<Result2<FamilyInfo?>>

    // 解散公会
    fun dismissFamily(familyId: Long): LiveData<Result2<Any>>

    // 修改家族信息
    fun updateFamily(
        name: String? = null,
        cover: String? = null,
        desc: String? = null,
        avatar: String? = null,
        announcement: AnnouncementInfo? = null
    ): LiveData<Result2<FamilyInfo?>>
}

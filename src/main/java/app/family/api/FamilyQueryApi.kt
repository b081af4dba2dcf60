/*
 * Declares family read operations, with results delivered as LiveData and most wrapped in Result2;
 * the member list and count come unwrapped.
 */
package app.family.api

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.weparty.module.family.data.FamilyMemberInfo as FamilyMemberItem
import com.lanlatix.weparty.module.family.data.FamilyInfo
import party.activity.PartyActivityListRes

interface FamilyQueryApi {
    fun getFamilyTaskState(familyId: Long, familyTaskType: Int): LiveData<Result2<Any?>>

    // 获取家族/公会信息
    fun getFamilyInfo(familyId: Long, types: List<Int>? = null): LiveData<Result2<FamilyInfo?>>

    fun getFamilyDetail(familyId: Long): LiveData<Result2<PartyActivityListRes?>>

    // 用户家族信息
    fun getUserFamilyInfo(
        userId: Long,
        types: List<Int>? = null
    ): LiveData<Result2<FamilyInfo?>>

    /**
     * Returns nothing, so callers get no direct result from this call.
     */
    fun refreshFamilyState()

    // 获取家族成员列表
    fun getFamilyMembers(familyId: Long): LiveData<List<FamilyMemberItem>>

    /**
     * A plain Int with no Result2, so the type carries no error state.
     */
    fun getFamilyCount(): LiveData<Int>
}

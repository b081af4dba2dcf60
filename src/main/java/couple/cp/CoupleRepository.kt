/*
 * Declares the data contract for couple features: observable CP room info and a set of Long ids,
 * plus lookups that return LiveData. Per-uid CP info, a uid's couple users and the couple list
 * come back this way, the last two wrapped in Result2. getIntimacyInfo returns Unit, so callers
 * get no value from the call itself.
 */
package couple.cp

import androidx.lifecycle.LiveData

import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.module.couple.data.CoupleBaseUserInfo
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.module.couple.data.GetIntimacyInfoRes as IntimacyInfoRes
import com.lanlatix.weparty.module.couple.data.ProtectRankBoardReq

import app.common.Result2

interface CoupleRepository {
    val cpRoomInfo: LiveData<CpRoomInfo>
    val cpUidSet: LiveData<Set<Long>>


    fun getCp(uids: List<Long>, needCpInfo: Boolean = true): LiveData<Map<Long, CoupleBaseUserInfo>>
    /**
     * Only status is required; type and req default to null.
     */
    fun getIntimacyInfo(uid: Long, type: CoupleType? = null, status: IntimacyStatus, req: ProtectRankBoardReq? = null)
    fun getCoupleUsers(uid: Long): LiveData<Result2<CoupleUserInfo>>

    fun getCoupleList(): LiveData<Result2<IntimacyInfoRes>>
}

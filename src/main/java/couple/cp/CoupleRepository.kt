package couple.cp

import androidx.lifecycle.o00000O0_2

import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.module.couple.data.CoupleBaseUserInfo
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.module.couple.data.GetIntimacyInfoRes as IntimacyInfoRes
import com.lanlatix.weparty.module.couple.data.ProtectRankBoardReq

import app.common.Result2

interface CoupleRepository {
    val cpRoomInfo: o00000O0_2<CpRoomInfo>
    val cpUidSet: o00000O0_2<Set<Long>>


    /**
     * Implementations inherit these defaults and cannot redeclare them.
     */
    fun getCp(uids: List<Long>, needCpInfo: Boolean = true): o00000O0_2<Map<Long, CoupleBaseUserInfo>>
    /**
     * Unlike the other lookups, this returns Unit, so callers get no value back from the call
     * itself.
     */
    fun getIntimacyInfo(uid: Long, type: CoupleType? = null, status: IntimacyStatus, req: ProtectRankBoardReq? = null)
    fun getCoupleUsers(uid: Long): o00000O0_2<Result2<CoupleUserInfo>>

    fun getCoupleList(): o00000O0_2<Result2<IntimacyInfoRes>>
}

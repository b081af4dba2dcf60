package couple

import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.data.CoupleAndFriendInfo
import couplehttp.CheckOnMicReq
import couplehttp.CoupleOnMicHttpService
import resource.Resource
import resource.toResource

/** The couple data the room's on-mic check needs: the user's couple info, partners' uids, the on-mic report. */
object CoupleRepository {

    private val httpService by lazy {
        App.instance.getNetworkService().getService(CoupleOnMicHttpService::class.java)
    }

    suspend fun fetchCoupleInfo(uid: Long): Resource<CoupleAndFriendInfo> = CoupleModule.getCoupleDetail(uid).toResource()

    /** The uids the user has a couple or friend intimacy with. */
    suspend fun onMicUids(): Set<Long> = CoupleModule.fetchCoupleUserIds()

    suspend fun checkOnMic(uids: List<Long>, seconds: Int): Resource<*> =
        httpService.checkOnMic(CheckOnMicReq(uids, seconds)).toResource()
}

package repository

import app.socket.ApiResponse
import com.lanlatix.weparty.App
import resource.Resource
import resource.toResource

/** The user's couple and friend relations (the guard treasure's invite list asks for the confirmed ones). */
object CoupleRepo {

    private val httpService by lazy {
        App.instance.getNetworkService().getService(IntimacyListHttpService::class.java)
    }

    suspend fun getCoupleInfo(uid: Long, status: Int, needUserInfo: Boolean): Resource<ApiResponse<IntimacyList>> =
        httpService.getIntimacyList(IntimacyListReq(uid, status, needUserInfo)).toResource()
}

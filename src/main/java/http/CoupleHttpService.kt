/*
 * Wraps the couple provider's calls so that each result reaches the caller as a Resource through
 * toResource. Every method passes its arguments through unchanged.
 */
package http

import com.lanlatix.weparty.couple.data.IntimacyDissolveRequest
import com.lanlatix.weparty.couple.data.IntimacyHangingRequest
import com.lanlatix.weparty.couple.data.IntimacyInviteRequest
import com.lanlatix.weparty.couple.data.PhotoItem
import com.lanlatix.weparty.couple.manager.CoupleHttpServiceProvider
import resource.toResource

/** The couple manager's requests: coupleapi.CoupleHttpService's calls, each answered as a Resource. */
class CoupleHttpService {

    /**
     * The provider is made on the first call of any method, and that same provider serves every
     * later call.
     */
    private val api by lazy { CoupleHttpServiceProvider() }

    /**
     * type may be null; uid, type, status and detail go to the provider in that order.
     */
    suspend fun getIntimacyInfoList(uid: Long, type: Int?, status: Int, detail: Int) =
        api.getIntimacyInfoList(uid, type, status, detail).toResource()

    suspend fun queryCoupleInfoList(request: PhotoItem) = api.queryCoupleInfoList(request).toResource()

    suspend fun getCoupleConfigs() = api.getCoupleConfigs().toResource()

    suspend fun inviteIntimacy(request: IntimacyInviteRequest) = api.inviteIntimacy(request).toResource()

    suspend fun unlockFriendPosition() = api.unlockFriendPosition().toResource()

    suspend fun hangingIntimacy(request: IntimacyHangingRequest) = api.hangingIntimacy(request).toResource()

    suspend fun dissolveIntimacy(request: IntimacyDissolveRequest) = api.dissolveIntimacy(request).toResource()
}

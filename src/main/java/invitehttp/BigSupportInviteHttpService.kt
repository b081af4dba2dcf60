package invitehttp

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.operation.invite.data.BigSupportInviteData
import app.common.Result2

/** The big-support invite call of the server: the invite the given codes stand for. */
interface BigSupportInviteHttpService {
    @Uri("OPERATION_GET_BIG_SUPPORT_INVITE")
    suspend fun getBigSupportInvite(
        @Payload("uidCode") uidCode: String?,
        @Payload("roomIdCode") roomIdCode: String?
    ): Result2<ApiResponse<BigSupportInviteData>>
}

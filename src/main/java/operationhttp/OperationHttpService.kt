package operationhttp

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import operationdata.BannerResponse
import operationdata.ConsumeRecord
import operationdata.GlobalConfigRequest
import operationdata.GlobalConfigResponse

/** The operation calls of the server, sent over the socket by uri: the new user gift, room configs and banners. */
interface OperationHttpService {

    /** showMiniAnimation: 1 or 0. */
    @Uri("OPERATION_GET_NEW_USER_GIFT")
    suspend fun getNewUserGift(@Payload("showMiniAnimation") showMiniAnimation: Int): Result2<ApiResponse<NewUserGiftData?>>

    @Uri("OPERATION_GET_GLOBAL_ROOM_CONFIG")
    suspend fun getGlobalRoomConfig(@Payload request: GlobalConfigRequest): Result2<ApiResponse<GlobalConfigResponse?>>

    @Uri("OPERATION_GET_BANNERS")
    suspend fun getBanners(@Payload request: ConsumeRecord): Result2<ApiResponse<BannerResponse?>>
}

package levelapi

import app.common.Result2
import app.level2.LevelUpOtherRecordsRes
import app.level2.LevelUpOtherReq
import app.level2.ReceiveBirthdayBagReq
import app.level2.UserLevelInfo
import app.socket.ApiResponse
import com.lanlatix.weparty.module.level.data.BirthdayBagData
import com.lanlatix.weparty.module.level.data.UserLevelConfigData
import leveldata.LevelConfigList
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user level calls of the server that go over HTTP: a user's level, the level configs by reward type
 * ("20" medals, "21" gift bags, "24" upgrade privileges, "4" vehicles, "12" custom ids), claiming a level's gift
 * bag, upgrading another user, the upgrade records, daily experience and the birthday bag.
 */
interface LevelHttpService {

    @POST("level/info")
    suspend fun getLevelInfo(@Query("uid") uid: Long): Result2<ApiResponse<UserLevelInfo>>

    @POST("level/configs")
    suspend fun getLevelConfigs(): Result2<ApiResponse<Map<String, List<UserLevelConfigData>>>>

    @POST("level/vip_configs")
    suspend fun getVipLevelConfigs(): Result2<ApiResponse<LevelConfigList>>

    @POST("level/claim_reward")
    suspend fun claimLevelReward(@Query("level") level: Int): Result2<ApiResponse<Any?>>

    @POST("level/up_other")
    suspend fun levelUpOther(@Body req: LevelUpOtherReq): Result2<ApiResponse<Any?>>

    @POST("level/up_other_records")
    suspend fun getLevelRecords(@Query("page") page: Int, @Query("limit") limit: Int): Result2<ApiResponse<LevelUpOtherRecordsRes>>

    @POST("level/add_exp")
    suspend fun addLevelExp(@Query("type") type: Int): Result2<ApiResponse<UserLevelInfo>>

    @POST("level/birthday_bags")
    suspend fun getBirthdayBags(): Result2<ApiResponse<List<BirthdayBagData>>>

    @POST("level/receive_birthday_bag")
    suspend fun receiveBirthdayBag(@Body req: ReceiveBirthdayBagReq): Result2<ApiResponse<Any?>>
}

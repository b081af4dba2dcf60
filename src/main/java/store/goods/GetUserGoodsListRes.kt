package store.goods

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 获取用户拥有的商品 response
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GetUserGoodsListRes(
        @SerializedName("carList") val carList: List<UserGoodInfo>,
        @SerializedName("photoFrameList") val photoFrameList: List<UserGoodInfo>,
        @SerializedName("themeList") private val themeList: List<UserGoodInfo>,
        @SerializedName("ringList") private val ringList: List<UserGoodInfo>,
)

/*
 * Pushes a match order update. It nests a MatchOrderInfo alongside the order's time to live, the
 * order status code and the type of user taking the order, and every field is marked @Must.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配订单推送通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MatchOrderNotify(
    @SerializedName("matchOrderInfo")
    @Must
    val matchOrderInfo: MatchOrderInfo,
    @SerializedName("orderTTL")
    @Must
    val orderTtl: Int,
    @SerializedName("orderNotifyType")
    @Must
    val orderNotifyType: Int,         //匹配订单的状态
    @SerializedName("takeOrderUserType")
    @Must
    val takeOrderUserType: Int        //接单用户的类型
) {
    /**
     * Labels orderTtl as ttlS and the status code as opType, and prints the nested order through
     * its own toString.
     */
    override fun toString(): String {
        return "MatchOrderNotify(orderInfo=$matchOrderInfo, ttlS=$orderTtl, " +
                "opType=$orderNotifyType, userType=$takeOrderUserType)"
    }
}

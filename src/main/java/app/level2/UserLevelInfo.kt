/*
 * Describes a user's experience and level progress as read from JSON, including the experience
 * needed for the next level and any granted privileges. Gson builds it through the factory named
 * in the class annotation.
 */
package app.level2

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户等级信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserLevelInfo(
    // 经验值
    @SerializedName("exp") val exp: Long,
    // 当前等级
    @SerializedName("level") val level: Int,
    // 下一等级
    @SerializedName("nextLevel") val nextLevel: Int,
    // 下一等级解锁经验
    @SerializedName("nextLevelExp") val nextLevelExp: Long,
    // 用户id
    @SerializedName("uid") val uid: Long,
    // 当前等级经验值
    @SerializedName("currLevelExp") val currLevelExp: Long,
    // 得到的等级特权信息
    @GsonNullable @SerializedName("mapLevelPrivileges") val mapLevelPrivileges: Map<Int, Any>?
) {
    /**
     * The log text shows currLevelExp under the label curLevelExp.
     */
    override fun toString(): String {
        return "UserLevelInfo(exp=$exp, level=$level, nextLevel=$nextLevel, nextLevelExp=$nextLevelExp, uid=$uid, curLevelExp=$currLevelExp, mapLevelPrivileges=$mapLevelPrivileges)"
    }
}

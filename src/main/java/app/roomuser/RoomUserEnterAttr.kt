/*
 * Models one user's room-entry attributes, mapped from JSON by Gson: car animation URLs, levels,
 * nickname, avatar, flags, CP values, family info and its entry config. It also holds uid, roomId
 * and flashId, which carry no SerializedName. A few helpers decide what to display: which car URL,
 * which avatar URL, and whether the family info is complete. Private flags are read only through
 * getter methods. equals, hashCode and toString cover every constructor property.
 */
package app.roomuser

import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * userVipLevel, svipLevel, uid, roomId and flashId are var, so they can change after parsing.
 * userCarExtraConfig has no default, so a Kotlin caller must pass it even though it is nullable.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
public class RoomUserEnterAttr(
    @SerializedName("userCarDynamicResourceUrl")
    val userCarUrl: String,
    @SerializedName("newUserCarDynamicResourceUrl")
    @GsonNullable
    val newUserCarUrl: String?,
    @SerializedName("newAnimType")
    val newAnimType: Int,
    @SerializedName("userLevel")
    val userLevel: Long,
    @SerializedName("userVipLevel")
    var userVipLevel: Long,
    @SerializedName("svipLevel")
    var svipLevel: Int,
    @SerializedName("userNick")
    val userNick: String,
    @SerializedName("userImgUrl")
    val userImgUrl: String,
    @SerializedName("showNewTag")
    private val showNewTag: Boolean = false,
    @SerializedName("highPotentialUser")
    private val highPotentialUser: Boolean = false,
    @SerializedName("highValueUser")
    private val highValueUser: Boolean = false,
    @SerializedName("currencySeller")
    private val currencySeller: Boolean = false,
    @SerializedName("userInfo")
    @GsonNullable
    val userInfo: RoomUserInfo? = null,
    @SerializedName("flashUrl")
    val flashUrl: String = "",
    @SerializedName("showAvatar")
    private val showAvatar: Int = 0,
    @SerializedName("round")
    val round: Int = 1,
    @SerializedName("cpType")
    private val cpType: Boolean = false,
    @SerializedName("cpLevel")
    val cpLevel: Int = 0,
    @SerializedName("userDynamicUrl")
    @GsonNullable
    private val userDynamicUrl: String? = null,
    @SerializedName("userCarExtraConfig")
    @GsonNullable
    val userCarExtraConfig: GoodsExtraConfig?,
    //家族信息
    @SerializedName("familyInfo")
    @GsonNullable
    val familyInfo: UserFamilyInfo? = null,
    @SerializedName("familyEnterConfig")
    @GsonNullable
    val familyEnterConfig: FamilyEnterConfig? = FamilyEnterConfig(),
    var uid: Long = 0,
    var roomId: Long = 0,
    var flashId: Long = 0
) {
    // Returns newUserCarUrl only when it is non-empty and TCEffectManager.isLicensed() is true;
    // otherwise it returns userCarUrl. Example: newUserCarUrl = null gives userCarUrl whatever the
    // licence state; a non-empty new URL with isLicensed() false also gives userCarUrl.
    public fun getCarUrl(): String {
        return if (newUserCarUrl.isNullOrEmpty() || !TCEffectManager.isLicensed()) {
            userCarUrl
        } else {
            // Both tests above were false, so isNullOrEmpty's contract smart-casts newUserCarUrl
            // to a non-null String here.
            newUserCarUrl
        }
    }

    public fun getCpType(): Boolean = cpType

    public fun getCurrencySeller(): Boolean = currencySeller

    public fun isShowNewTag(): Boolean = showNewTag

    public fun isHighPotentialUser(): Boolean = highPotentialUser

    // Prefers userDynamicUrl and falls back to userImgUrl when it is null or empty. The
    // isNullOrEmpty contract lets the else branch return userDynamicUrl as a non-null String.
    public fun getUserDynamicOrImgUrl(): String = if (userDynamicUrl.isNullOrEmpty()) userImgUrl else userDynamicUrl

    // True only when familyInfo is present and both its tag and coverUrl have at least one
    // character. A null familyInfo reaches the elvis and yields false.
    public fun getFamilyInfoValid(): Boolean {
        return familyInfo?.let { it.tag.length > 0 && it.coverUrl.length > 0 } ?: false
    }

    // Compares all 25 constructor properties, the mutable ones included, so reassigning uid,
    // roomId, flashId, userVipLevel or svipLevel changes equality and hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomUserEnterAttr) return false
        if (userCarUrl != other.userCarUrl) return false
        if (newUserCarUrl != other.newUserCarUrl) return false
        if (newAnimType != other.newAnimType) return false
        if (userLevel != other.userLevel) return false
        if (userVipLevel != other.userVipLevel) return false
        if (svipLevel != other.svipLevel) return false
        if (userNick != other.userNick) return false
        if (userImgUrl != other.userImgUrl) return false
        if (showNewTag != other.showNewTag) return false
        if (highPotentialUser != other.highPotentialUser) return false
        if (highValueUser != other.highValueUser) return false
        if (currencySeller != other.currencySeller) return false
        // The nested objects userInfo, userCarExtraConfig, familyInfo and familyEnterConfig are
        // compared with their own equals.
        if (userInfo != other.userInfo) return false
        if (flashUrl != other.flashUrl) return false
        if (showAvatar != other.showAvatar) return false
        if (round != other.round) return false
        if (cpType != other.cpType) return false
        if (cpLevel != other.cpLevel) return false
        if (userDynamicUrl != other.userDynamicUrl) return false
        if (userCarExtraConfig != other.userCarExtraConfig) return false
        if (familyInfo != other.familyInfo) return false
        if (familyEnterConfig != other.familyEnterConfig) return false
        if (uid != other.uid) return false
        if (roomId != other.roomId) return false
        if (flashId != other.flashId) return false
        return true
    }

    // Runs the 31-multiplier chain over the same fields as equals. Null references add 0, Booleans
    // add 1 or 0, and Int fields are added directly.
    override fun hashCode(): Int {
        var result = userCarUrl.hashCode()
        result = 31 * result + (newUserCarUrl?.hashCode() ?: 0)
        result = 31 * result + newAnimType
        result = 31 * result + userLevel.hashCode()
        result = 31 * result + userVipLevel.hashCode()
        result = 31 * result + svipLevel
        result = 31 * result + userNick.hashCode()
        result = 31 * result + userImgUrl.hashCode()
        result = 31 * result + (if (showNewTag) 1 else 0)
        result = 31 * result + (if (highPotentialUser) 1 else 0)
        result = 31 * result + (if (highValueUser) 1 else 0)
        result = 31 * result + (if (currencySeller) 1 else 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + flashUrl.hashCode()
        result = 31 * result + showAvatar
        result = 31 * result + round
        result = 31 * result + (if (cpType) 1 else 0)
        result = 31 * result + cpLevel
        result = 31 * result + (userDynamicUrl?.hashCode() ?: 0)
        result = 31 * result + (userCarExtraConfig?.hashCode() ?: 0)
        result = 31 * result + (familyInfo?.hashCode() ?: 0)
        result = 31 * result + (familyEnterConfig?.hashCode() ?: 0)
        result = 31 * result + uid.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + flashId.hashCode()
        return result
    }

    override fun toString(): String {
        // Some labels differ from property names, such as sVipLevel, highPotential and
        // roomUserInfo.
        return "RoomUserEnterAttr(userCarUrl=$userCarUrl, newUserCarUrl=$newUserCarUrl, newAnimType=$newAnimType, userLevel=$userLevel, userVipLevel=$userVipLevel, sVipLevel=$svipLevel, userNick=$userNick, userImgUrl=$userImgUrl, showNewTag=$showNewTag, highPotential=$highPotentialUser, highValueUser=$highValueUser, currencySeller=$currencySeller, roomUserInfo=$userInfo, flashUrl=$flashUrl, showAvatar=$showAvatar, round=$round, cpType=$cpType, cpLevel=$cpLevel, userDynamicUrl=$userDynamicUrl, userCarExtraConfig=$userCarExtraConfig, familyInfo=$familyInfo, familyEnterConfig=$familyEnterConfig, uid=$uid, roomId=$roomId, flashId=$flashId)"
    }
}

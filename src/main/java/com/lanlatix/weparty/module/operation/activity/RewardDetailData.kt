/*
 * Models one reward item that is read from JSON through Gson field names and carried between
 * Android components as a Parcelable. The display helpers read the same fields. getCountDesc picks
 * a carve-up, day-count or item-count label, and the two name methods turn rewardResourceName, a
 * JSON object keyed by language code, into the text for the current locale. When the JSON has no
 * entry for that locale, getRewardNameWithLocalString falls back to a fixed string chosen by
 * rewardResourceType. writeToParcel and CREATOR must write and read the fields in exactly the same
 * order.
 */
package com.lanlatix.weparty.module.operation.activity

import android.os.Parcel
import android.os.Parcelable
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.data.UsableRewardStatus
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import org.json.JSONObject
import kotlin.math.max

/**
 * id, jumpId and status have no defaults, so callers building an instance directly must supply
 * them. status is a var, so it can change after parsing and before the object is parcelled.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RewardDetailData(
    @SerializedName("rewardResourceType")
    val rewardResourceType: Int = 0,

    @SerializedName("rewardResourceId")
    val rewardResourceId: Long = 0,
    // JSON 对象，键为语言代码
    @SerializedName("rewardResourceName")
    val rewardResourceName: String = "",

    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String = "",
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String = "",

    @SerializedName("rewardNum")
    val rewardNum: Int = 0,
    @SerializedName("rewardEffectTime")
    val rewardEffectTime: Long = 0,
    @SerializedName("rewardDuration")
    val rewardDuration: Long = 0,
    @SerializedName("num")
    val num: Long = 0,
    @SerializedName("id")
    val id: Long,
    @SerializedName("jumpId")
    val jumpId: Long,
    @SerializedName("status")
    var status: Int,
    @SerializedName("issueToPackage")
    val issueToPackage: Int = 0,
    @SerializedName("carveUpNum")
    val carveUpNum: Long = 0,
    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int = -1,
    @SerializedName("showExtra")
    val showExtra: Int = 0,
    // Where a level config's reward comes from (RewardItemSource).
    @SerializedName("source")
    val source: Int = 0
) : Parcelable {
    /**
     * Branches are checked in order. The carve-up label wins when issueToPackage is -1 and
     * carveUpNum is positive. Next, a positive rewardDuration gives a day label; otherwise the
     * label is an item count. The unit argument does not affect the result.
     */
    fun getCountDesc(unit: Boolean = false): String {
        return when {
            issueToPackage == -1 && carveUpNum > 0 ->{
                getString(R.string.commonui_carveUp_num,carveUpNum.toString())
            }else->{
                // rewardDuration is multiplied by 1000 before ceilDays, and the resulting days are
                // multiplied by num, with num clamped to at least 1. For example, num 3 gives
                // three times the single duration, while num 0 or negative gives just the single
                // duration.
                if(isExpiredReward()){
                    //过期奖励
                    val days = ceilDays(rewardDuration * 1000)
                    var totalDays =  days*max(num, 1)
                    //仅配置了奖励时长时，有效时长取值为 总时长*发放奖励次数；其余情况取值为 总时长
                    getString(R.string.commonui_x_days,totalDays.toString())
                }else{
                    // num is clamped to at least 1, so rewardNum 5 with num 0 shows 5, and with
                    // num 3 shows 15.
                    var rewardCount = rewardNum * Math.max(1L, num)
                    getString(R.string.commonui_count, rewardCount.toString())
                }
            }
        }
    }
    /**
     * A reward counts as won only when its status equals the status code of
     * UsableRewardStatus.Used.
     */
    fun isWinning() = status == UsableRewardStatus.Used.status

    fun getResourceTypeName(): String?{
        return ProductTypeConstant.getNameBy(rewardResourceType)
    }
    /**
     * Returns the entry for the locale key, or the English entry when that key is absent.
     * optString yields an empty string when the chosen key is also missing. Any parse failure,
     * such as a rewardResourceName that is not a JSON object, returns an empty string instead of
     * throwing.
     */
    fun getRewardName(local: String? = LocaleManagerHolder.getInstance()?.languageTag ): String{
        try {
            val json = JSONObject(rewardResourceName)
            if (!json.has(local)){
                return json.optString(Language.EN.code)
            }
            return json.optString(local)
        }catch (e:Exception){
            return ""
        }
    }

    /**
     * Unlike getRewardName, this method has no English fallback. A JSON entry is used only when
     * the exact locale key exists, and a parse error is swallowed so that the type-based names
     * below still apply.
     */
    fun getRewardNameWithLocalString(local: String? = LocaleManagerHolder.getInstance()?.languageTag ,level:Int? = null): String{

        try {
            val json = JSONObject(rewardResourceName)
            if (json.has(local)){
                return  json.optString(local)
            }
        }catch (e:Exception){
            //不操作
        }
        // The fixed names depend only on rewardResourceType. Any type not listed here yields an
        // empty string.
        return when (rewardResourceType) {
            ProductTypeConstant.VIP1.type  -> getString(R.string.reward_resource_name_vip1)
            ProductTypeConstant.VIP2.type  -> getString(R.string.reward_resource_name_vip2)
            ProductTypeConstant.VIP3.type  -> getString(R.string.reward_resource_name_vip3)
            ProductTypeConstant.VIP4.type  -> getString(R.string.reward_resource_name_vip4)
            ProductTypeConstant.VIP5.type  -> getString(R.string.reward_resource_name_vip5)
            ProductTypeConstant.VIP6.type  -> getString(R.string.reward_resource_name_vip6)
            ProductTypeConstant.PIN_MESSAGE.type  -> getString(R.string.reward_resource_name_pin_message)
            ProductTypeConstant.CUSTOM_THEME.type  -> getString(R.string.reward_resource_name_custom_room_themes)
            ProductTypeConstant.CUSTOM_PROFILE_BG.type  -> getString(R.string.reward_resource_name_custom_profile_background)
            ProductTypeConstant.CUSTOM_GIFT.type  -> getString(R.string.reward_resource_name_custom_gift)
            ProductTypeConstant.CUSTOM_PROFILE_MULTIPLE_PIC.type  -> getString(R.string.reward_resource_name_multiple_profile_backgrounds)
            ProductTypeConstant.NOTE_NICK_NAME.type  -> getString(R.string.reward_resource_name_note_nick_name)
            ProductTypeConstant.SPECIAL_FOLLOW.type  -> getString(R.string.reward_resource_name_special_follow)
            ProductTypeConstant.SUPER_MIC.type -> getString(R.string.reward_resource_name_super_mic_deluxe)
            ProductTypeConstant.ID_SKIN.type -> getString(R.string.reward_resource_name_id_skin)
            ProductTypeConstant.ROOM_CURTAIN.type -> getString(R.string.reward_resource_name_room_curtain_motion_effect)
            ProductTypeConstant.ROOM_DECORATION_CLUB.type -> getString(R.string.reward_resource_name_basic_mic_decoration)
            ProductTypeConstant.ROOM_DECORATION_ROYAL.type -> getString(R.string.reward_resource_name_luxure_mic_decoration)
            ProductTypeConstant.OFFICAL_UPGRADE_FULL_SERVICE.type-> getString(R.string.reward_resource_name_upgrade_banner_and_meesage)
            // For GoodId, goodIdLengthType selects the name through GoodIdLengthType values. An
            // unmatched length, including the default of -1, gives an empty string.
            ProductTypeConstant.GoodId.type -> {
                when (goodIdLengthType) {
                    GoodIdLengthType.GoodId3.type -> getString(R.string.reward_resource_name_good_id_3)
                    GoodIdLengthType.GoodId4.type -> getString(R.string.reward_resource_name_good_id_4)
                    GoodIdLengthType.GoodId5.type -> getString(R.string.reward_resource_name_good_id_5)
                    GoodIdLengthType.GoodId6.type -> getString(R.string.reward_resource_name_good_id_6)
                    GoodIdLengthType.GoodId7_8.type -> getString(R.string.reward_resource_name_good_id_7_8)
                    else -> ""
                }
            }

            // SID reuses the goodIdLengthType field but matches it against StrGoodIdLengthType, so
            // the same number can mean a different length here than in the GoodId branch.
            ProductTypeConstant.SID.type -> {
                when (goodIdLengthType) {
                    StrGoodIdLengthType.GoodId6.type -> getString(R.string.reward_resource_name_sid_6)
                    StrGoodIdLengthType.GoodId7.type -> getString(R.string.reward_resource_name_sid_7)
                    StrGoodIdLengthType.GoodId8_12.type -> getString(R.string.reward_resource_name_sid_8_12)
                    else -> ""
                }
            }

            // This branch and the level-aware branches after it prefix the name when level is
            // given. For example, level 5 produces the level_user_level text for 5, a space, then
            // the vehicle name.
            ProductTypeConstant.Car.type -> {
                val text = getString(R.string.reward_resource_name_vehicle)
                if (level != null) getString(R.string.level_user_level, level) + " " + text else text
            }
            ProductTypeConstant.AvatarFrame.type -> {
                val text = getString(R.string.reward_resource_name_frame)
                if (level != null) getString(R.string.level_user_level, level) + " " + text else text
            }
            ProductTypeConstant.MEDAL.type -> {
                val text = getString(R.string.reward_resource_name_medal)
                if (level != null) getString(R.string.level_user_level, level) + " " + text else text
            }
            ProductTypeConstant.MOMENT_BG.type -> {
                val text = getString(R.string.reward_resource_name_moment_bg)
                if (level != null) getString(R.string.level_user_level, level) + " " + text else text
            }
            ProductTypeConstant.PROFILE_HOME_DYNAMIC.type -> {
                val text = getString(R.string.reward_resource_name_profile_dynamic_theme)
                if (level != null) getString(R.string.level_user_level, level) + " " + text else text
            }
            ProductTypeConstant.CHAT_BUBBLE.type -> {
                val text = getString(R.string.reward_resource_name_chat_bubble)
                if (level != null) getString(R.string.level_user_level,level) + " " + text else text
            }

            else -> ""
        }
    }

    /**
     * 是否为过期时效
     */
    fun isExpiredReward(): Boolean {
        // Any positive duration makes getCountDesc show days instead of an item count.
        return rewardDuration > 0
    }
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        return "RewardDetailData(rewardResourceType=$rewardResourceType, rewardResourceId=$rewardResourceId, rewardResourceName=$rewardResourceName, rewardResourceUrl=$rewardResourceUrl, dynamicResourceUrl=$dynamicResourceUrl, rewardNum=$rewardNum, rewardEffectTime=$rewardEffectTime, rewardDuration=$rewardDuration, num=$num, id=$id, jumpId=$jumpId, status=$status, issueToPackage=$issueToPackage, carveUpNum=$carveUpNum, goodIdLengthType=$goodIdLengthType, showExtra=$showExtra)"
    }

    /**
     * The write order here is the read order in createFromParcel. Adding, removing or reordering a
     * field in only one of the two methods shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rewardResourceType)
        out.writeLong(rewardResourceId)
        out.writeString(rewardResourceName)
        out.writeString(rewardResourceUrl)
        out.writeString(dynamicResourceUrl)
        out.writeInt(rewardNum)
        out.writeLong(rewardEffectTime)
        out.writeLong(rewardDuration)
        out.writeLong(num)
        out.writeLong(id)
        out.writeLong(jumpId)
        out.writeInt(status)
        out.writeInt(issueToPackage)
        out.writeLong(carveUpNum)
        out.writeInt(goodIdLengthType)
        out.writeInt(showExtra)
        out.writeInt(source)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field through which the Android
     * Parcelable framework rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<RewardDetailData> {
        override fun createFromParcel(parcel: Parcel): RewardDetailData {
            parcel.run {
                // Arguments are evaluated in order, so each read consumes the value written at the
                // same position. The non-null assertions on readString hold because writeToParcel
                // writes only non-null strings.
                return RewardDetailData(
                    rewardResourceType = readInt(),
                    rewardResourceId = readLong(),
                    rewardResourceName = readString()!!,
                    rewardResourceUrl = readString()!!,
                    dynamicResourceUrl = readString()!!,
                    rewardNum = readInt(),
                    rewardEffectTime = readLong(),
                    rewardDuration = readLong(),
                    num = readLong(),
                    id = readLong(),
                    jumpId = readLong(),
                    status = readInt(),
                    issueToPackage = readInt(),
                    carveUpNum = readLong(),
                    goodIdLengthType = readInt(),
                    showExtra = readInt(),
                    source = readInt()
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<RewardDetailData?> = arrayOfNulls(size)
    }
}

/*
 * Holds one medal as parsed from JSON by Gson, carries it between Android components as a
 * Parcelable, and formats its description, progress, expiry and level text. The text helpers
 * branch on three kinds of medal: ACTIVITY type, sub-level medals (subLevel > 0), and plain
 * levelled medals. Sub-level thresholds grow linearly from exp by subExpStep per sub-level.
 * Identity is medalId alone.
 */
package com.lanlatix.weparty.module.medal.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlin.math.max
import kotlin.math.min

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MedalData(
    @Must
    @SerializedName("medalId") val medalId: Long,
    @SerializedName("url") val url: String,
    @SerializedName("dynamicUrl") val dynamicUrl: String,
    @SerializedName("type") val type: Int,        // MedalType
    @SerializedName("level") val level: Int,
    @SerializedName("currExp") val currExp: Long,
    @SerializedName("exp") val exp: Long,         // 当前等级总共经验值
    @SerializedName("name") val name: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("subDesc") val subDesc: String,
    @SerializedName("status") var status: Int,     // MedalStatus
    @SerializedName("createTime") val createTime: Long,
    @SerializedName("expireTime") val expireTime: Long,
    @SerializedName("subLevel") val subLevel: Int,  // 支持细分等级勋章的数量
    @SerializedName("subStep") val subExpStep: Long,   // 支持细分等级勋章的经验中每级之间的阶差
    @SerializedName("userSubLevel") var curSubLevel: Int  // 当前勋章细分等级
) : Parcelable {

    /**
     * Shallow copy through the data class copy(); status and curSubLevel are var, so the clone can
     * change without touching the original, yet it still equals it.
     */
    fun cloneMedal(): MedalData {
        return copy()
    }

    /**
     * Sub-level medals fill subDesc with the threshold exp + (n - 1) * subExpStep, where n is
     * targetSubLevel if given, else curSubLevel, and n below 1 counts as 1. Example: exp 100, step
     * 50, n 3 gives 200. Other medals return desc.
     */
    fun getDescStr(targetSubLevel: Int? = null): String {
        return if (isSubLevelMedal) {
            targetSubLevel?.let {
                String.format(subDesc, exp + max(0, (it - 1)) * subExpStep)
            } ?: String.format(
                subDesc,
                exp + max(0, (curSubLevel - 1)) * subExpStep
            )
        } else {
            desc
        }
    }

    fun getExpStr(): String {
        return if (type == MedalType.ACTIVITY.type) {
            val days = getExpiredDays()
            // -1 from getExpiredDays selects the permanent label; every other value, including 0,
            // is shown as a day count.
            when (days) {
                -1L -> ResourceHelper.getString(R.string.commonui_permanent)
                else -> ResourceHelper.getString(R.string.commonui_days, days)
            }
        } else if (isSubLevelMedal) {
            val max = exp + max(0, (curSubLevel - 1)) * subExpStep
            // Caps shown progress at the threshold: currExp 250 with a threshold of 200 shows 200
            // of 200.
            val min = min(currExp, max)
            ResourceHelper.getString(
                R.string.medal_activity_exp_progress,
                min,
                max
            )
        } else {
            val max = exp
            val min = min(currExp, max)
            ResourceHelper.getString(
                R.string.medal_activity_exp_progress,
                min,
                max
            )
        }
    }

    /**
     * Treats expireTime as seconds and turns positive values into whole days plus one: 90000 gives
     * (90000 + 86400) / 86400 = 2, and 1 gives 1. Zero and negative values, such as the -1 that
     * getExpStr shows as permanent, pass through unchanged.
     */
    fun getExpiredDays(): Long {
        var validDays =
            expireTime
        if (validDays > 0) {
            // seconds in a day
            val secondsPerDay = 86400L
            validDays =
                (validDays + secondsPerDay) / secondsPerDay
        }
        return validDays
    }

    /**
     * Activity medals show their name; sub-level medals show curSubLevel instead of level.
     */
    fun getLevelStr(): String {
        return if (type == MedalType.ACTIVITY.type) {
            name
        } else if (isSubLevelMedal) {
            ResourceHelper.getString(R.string.medal_level_desc, curSubLevel)
        } else {
            ResourceHelper.getString(
                R.string.medal_level_desc, level
            )
        }
    }

    fun isEquipped(): Boolean = status == MedalStatus.EQUIPPED.status

    /**
     * Any status other than NOT_OBTAIN counts as obtained, including values not in MedalStatus.
     */
    fun isObtain(): Boolean = status != MedalStatus.NOT_OBTAIN.status

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in ParcelCreator exactly, so adding, removing
     * or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(medalId)
        dest.writeString(url)
        dest.writeString(dynamicUrl)
        dest.writeInt(type)
        dest.writeInt(level)
        dest.writeLong(currExp)
        dest.writeLong(exp)
        dest.writeString(name)
        dest.writeString(desc)
        dest.writeString(subDesc)
        dest.writeInt(status)
        dest.writeLong(createTime)
        dest.writeLong(expireTime)
        dest.writeInt(subLevel)
        dest.writeLong(subExpStep)
        dest.writeInt(curSubLevel)
    }

    class ParcelCreator : Parcelable.Creator<MedalData> {
        /**
         * Strings are asserted non-null, so a null written for url, dynamicUrl, name, desc or
         * subDesc throws here.
         */
        override fun createFromParcel(src: Parcel): MedalData = MedalData(
            src.readLong(),
            src.readString()!!,
            src.readString()!!,
            src.readInt(),
            src.readInt(),
            src.readLong(),
            src.readLong(),
            src.readString()!!,
            src.readString()!!,
            src.readString()!!,
            src.readInt(),
            src.readLong(),
            src.readLong(),
            src.readInt(),
            src.readLong(),
            src.readInt()
        )

        override fun newArray(size: Int): Array<MedalData?> = arrayOfNulls(size)
    }

    /**
     * Clamps to subLevel: subLevel 5 with curSubLevel 7 gives 5. Non-sub-level medals give 0.
     */
    fun getUserSubLevel() = if (isSubLevelMedal) min(subLevel, curSubLevel) else 0

    /**
     * Equality and hashCode use medalId only, replacing the data class versions, so copies with
     * different status or progress are equal and collapse into one key in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MedalData) {
            this.medalId == other.medalId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return medalId.hashCode()
    }

    override fun toString(): String {
        return "MedalData(medalId=$medalId, url=$url, dynamicUrl=$dynamicUrl, type=$type, level=$level, currExp=$currExp, exp=$exp, name=$name, desc=$desc, subDesc=$subDesc, status=$status, createTime=$createTime, expireTime=$expireTime, subLevel=$subLevel, subExpStep=$subExpStep, curSubLevel=$curSubLevel)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedalData> = ParcelCreator()
    }

    val isSubLevelMedal: Boolean
        get() = subLevel > 0
}

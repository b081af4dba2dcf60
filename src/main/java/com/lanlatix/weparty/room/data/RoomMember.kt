/*
 * Describes one room member. Gson reads it from JSON through the named reflective adapter factory,
 * and it is passed between Android components as a Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, and the two nullable collections carry a
 * presence flag before their size. areContentsTheSame compares only some fields for room list
 * diffing. The companion builds placeholder members for empty slots and for the official account.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.profile.data.GoodIdInfo
import com.lanlatix.weparty.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.data.UserRole
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.lanlatix.weparty.module.room.data.RoomDiffItem

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomMember(
    /** 用户ID */
    @Must
    @SerializedName("uid") val uid: Long,

    /** 头像 URL */
    @SerializedName("avatar_url") val avatarUrl: String,

    /** 用户名 */
    @SerializedName("name") var name: String,

    /** 用户短 ID */
    @SerializedName("short_id") val shortId: Long,

    /** 性别值 [com.lanlatix.weparty.profile.data.Gender] */
    @SerializedName("sex") val sex: Int,

    /** 用户角色 [UserRole] */
    @SerializedName("role") val role: Int,

    /** 等级 */
    @SerializedName("level") val level: Int,

    /** vip 等级 */
    @SerializedName("vipLevel") val vipLevel: Int,

    /** 豪华 ID 信息 */
    @GsonNullable
    @SerializedName("goodIdInfo") var goodIdInfo: GoodIdInfo? = null,

    /** 是否显示 “新人” 标签 */
    @SerializedName("showNewTag") var showNewTag: Boolean = false,

    /** 是否显示 “高潜力” 标签 */
    @SerializedName("highPotential") var highPotential: Boolean = false,

    /** 国家 */
    @SerializedName("country") val country: String = "",

    /** 是否为货币商家 */
    @SerializedName("currencySeller") val currencySeller: Boolean = false,

    /** 用户家族信息 */
    @SerializedName("familyInfo") var familyInfo: UserFamilyInfo? = null,

    /** 是否被封禁 */
    @SerializedName("isBanned") var isBanned: Boolean = false,

    /** 勋章 id 列表 */
    @SerializedName("medals") var medals: List<Long>? = null,

    /** 勋章等级：Key 为勋章 id，Value 为等级 */
    @SerializedName("medalLevels") var medalLevels: Map<Long, Int>? = null

) : RoomDiffItem, Parcelable {

    /**
     * Reads values back in the same order writeToParcel writes them, so any field added, removed
     * or reordered must change both methods together. The !! assertions hold because writeToParcel
     * writes these strings from non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(RoomMember::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readParcelable(RoomMember::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else buildList {
            // Reached only when the flag was non-zero. A count follows, then that many longs; for
            // example, medals [5, 9] arrive as 1, 2, 5, 9.
            val n = parcel.readInt()
            repeat(n) { add(parcel.readLong()) }
        },
        if (parcel.readInt() == 0) null else buildMap {
            // Reads a count, then that many id and level pairs; for example, {5 to 3} arrives as
            // 1, 1, 5, 3.
            val n = parcel.readInt()
            repeat(n) { put(parcel.readLong(), parcel.readInt()) }
        }
    )

    /**
     * Reports equal contents when the displayed fields match. goodIdInfo is compared by uid,
     * goodId and expire, and familyInfo only by id, with null on both sides counting as equal.
     * shortId, role, isBanned, medals and medalLevels are not compared, so a change in only those
     * fields leaves the item reported as unchanged.
     */
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        // Throws ClassCastException if a different RoomDiffItem type is compared.
        val otherItem = newItem as RoomMember
        return uid == otherItem.uid && avatarUrl == otherItem.avatarUrl && name == otherItem.name
                && sex == otherItem.sex && level == otherItem.level && vipLevel == otherItem.vipLevel
                && goodIdInfo?.uid == otherItem.goodIdInfo?.uid
                && goodIdInfo?.goodId == otherItem.goodIdInfo?.goodId
                && goodIdInfo?.expire == otherItem.goodIdInfo?.expire
                && showNewTag == otherItem.showNewTag
                && highPotential == otherItem.highPotential && country == otherItem.country
                && currencySeller == otherItem.currencySeller
                && familyInfo?.id == otherItem.familyInfo?.id
    }

    /**
     * 用户是否有短 ID，没有短 ID 用户为空槽位用户
     */
    val isFull get() = shortId > 0

    /**
     * 是否官方账号
     */
    val isOfficial get() = role == UserRole.OFFICIAL.role

    /**
     * Both factories set shortId 0, so isFull is false for each; createOfficial also sets role
     * OFFICIAL, so only its result has isOfficial true.
     */
    companion object {

        /**
         * 创建一个空用户，用于填充空槽位
         */
        fun createEmpty(uid: Long) = RoomMember(
            uid = uid,
            avatarUrl = "",
            name = "",
            shortId = 0,
            sex = Gender.FEMALE.gender,
            role = UserRole.NORMAL.role,
            level = 0,
            vipLevel = 0,
            goodIdInfo = null
        )

        /**
         * 官方账号信息
         */
        fun createOfficial() = RoomMember(
            uid = 0L,
            avatarUrl = "",
            name = "Orbitalk",
            shortId = 0,
            sex = Gender.FEMALE.gender,
            role = UserRole.OFFICIAL.role,
            level = 0,
            vipLevel = 0,
            goodIdInfo = null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<RoomMember> = object : Parcelable.Creator<RoomMember> {
            override fun createFromParcel(parcel: Parcel): RoomMember {
                return RoomMember(parcel)
            }

            // Returns an array of nulls that the framework fills when it unparcels arrays of
            // members.
            override fun newArray(size: Int): Array<RoomMember?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here is the order the private parcel constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(uid)
        writeString(avatarUrl)
        writeString(name)
        writeLong(shortId)
        writeInt(sex)
        writeInt(role)
        writeInt(level)
        writeInt(vipLevel)
        // A null goodIdInfo is written as a null marker, which readParcelable turns back into
        // null.
        writeParcelable(goodIdInfo, flags)
        // Booleans are written as 1 or 0 and are read back as true for any non-zero value.
        writeInt(if (showNewTag) 1 else 0)
        writeInt(if (highPotential) 1 else 0)
        writeString(country)
        writeInt(if (currencySeller) 1 else 0)
        writeParcelable(familyInfo, flags)
        writeInt(if (isBanned) 1 else 0)
        // medals: nullable list，先写 null 标记再写内容，避免与空列表混淆
        val ids = medals
        if (ids == null) writeInt(0) else {
            writeInt(1)
            writeInt(ids.size)
            ids.forEach { writeLong(it) }
        }
        // Uses the same layout as medals: 0 for null, otherwise 1, the size, then each id followed
        // by its level in the map's iteration order.
        val levels = medalLevels
        if (levels == null) writeInt(0) else {
            writeInt(1)
            writeInt(levels.size)
            levels.forEach { (medalId, level) ->
                writeLong(medalId)
                writeInt(level)
            }
        }
    }

}

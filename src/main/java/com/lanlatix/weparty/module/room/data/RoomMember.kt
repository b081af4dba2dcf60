package com.lanlatix.weparty.module.room.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.GoodIdInfo
import com.lanlatix.weparty.module.profile.data.StrGoodIdInfo
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.data.UserRole
import com.lanlatix.weparty.module.profile.data.UserSvipConfigInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Only the first eight constructor parameters lack defaults, so Kotlin callers such as the
 * companion factories can omit every field after vipLevel.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomMember(
    @Must @SerializedName("uid") val uid: Long,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("name") var name: String,
    @SerializedName("short_id") val shortId: Long,
    @SerializedName("sex") val sex: Int,
    @SerializedName("role") val role: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("vipLevel") val vipLevel: Int,
    @SerializedName("svipLevel") var sVipLevel: Int = 0,
    @GsonNullable @SerializedName("userSvipConfigInfo") val userSvipConfigInfo: UserSvipConfigInfo? = null,
    @GsonNullable @SerializedName("goodIdInfo") var goodIdInfo: GoodIdInfo? = null,
    @SerializedName("showNewTag") var showNewTag: Boolean = false,
    @SerializedName("highPotential") var highPotential: Boolean = false,
    @SerializedName("country") val country: String = "",
    @SerializedName("currencySeller") val currencySeller: Boolean = false,
    @SerializedName("familyInfo") var familyInfo: UserFamilyInfo? = null,
    @SerializedName("isBanned") var isBanned: Boolean = false,
    @SerializedName("medals") var medals: List<Long>? = null,
    @SerializedName("medalLevels") var medalLevels: Map<Long, Int>? = null,
    @GsonNullable @SerializedName("tagIds") val tagIds: List<Long>? = null,
    @GsonNullable @SerializedName("accountType") var accountType: Int? = null,
    @GsonNullable @SerializedName("strGoodIdInfo") var strGoodIdInfo: StrGoodIdInfo? = null
) : RoomDiffItem, Parcelable {

    companion object {
        /**
         * Fills only the required fields with empty strings and zeros, so a member built this way
         * has shortId 0 and isFull returns false for it.
         */
        fun createPlaceholder(uid: Long): RoomMember =
            RoomMember(
                uid = uid,
                avatarUrl = "",
                name = "",
                shortId = 0,
                sex = Gender.FEMALE.gender,
                role = UserRole.NORMAL.role,
                level = 0,
                vipLevel = 0
            )

        /**
         * Uses uid 0 and the OFFICIAL role, so isOfficial returns true for this member while
         * isFull returns false.
         */
        fun createOfficialPlaceholder(): RoomMember =
            RoomMember(
                uid = 0,
                avatarUrl = "",
                name = "Wyak",
                shortId = 0,
                sex = Gender.FEMALE.gender,
                role = UserRole.OFFICIAL.role,
                level = 0,
                vipLevel = 0
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomMember> {
            override fun createFromParcel(source: Parcel): RoomMember {
                // The reads mirror writeToParcel step by step, and the non-null assertions on
                // readString rely on those strings having been written from non-null properties.
                return RoomMember(
                    uid = source.readLong(),
                    avatarUrl = source.readString()!!,
                    name = source.readString()!!,
                    shortId = source.readLong(),
                    sex = source.readInt(),
                    role = source.readInt(),
                    level = source.readInt(),
                    vipLevel = source.readInt(),
                    sVipLevel = source.readInt(),
                    userSvipConfigInfo = if (source.readInt() == 0) {
                        null
                    } else {
                        // writeToParcel calls the nested object's own writeToParcel with no class
                        // name, so the reader also calls the type's creator directly instead of
                        // using readParcelable.
                        parcelableCreator<UserSvipConfigInfo>().createFromParcel(source)
                    },
                    goodIdInfo = if (source.readInt() == 0) {
                        null
                    } else {
                        GoodIdInfo.CREATOR.createFromParcel(source)
                    },
                    showNewTag = source.readInt() != 0,
                    highPotential = source.readInt() != 0,
                    country = source.readString()!!,
                    currencySeller = source.readInt() != 0,
                    familyInfo = if (source.readInt() == 0) {
                        null
                    } else {
                        UserFamilyInfo.CREATOR.createFromParcel(source)
                    },
                    isBanned = source.readInt() != 0,
                    medals = if (source.readInt() == 0) {
                        null
                    } else {
                        // A count comes first, followed by that many longs; for example, medals
                        // [5, 9] arrive as 1, 2, 5, 9, with the leading 1 being the presence flag.
                        List(source.readInt(), { source.readLong() })
                    },
                    medalLevels = if (source.readInt() == 0) {
                        null
                    } else {
                        // The size is followed by that many key and value pairs; buildMap is
                        // presized with the same count.
                        source.readInt().let { size ->
                            buildMap(size) {
                                repeat(size) {
                                    put(source.readLong(), source.readInt())
                                }
                            }
                        }
                    },
                    tagIds = if (source.readInt() == 0) {
                        null
                    } else {
                        // The values are read into a LongArray, then exposed as a List view over
                        // that array.
                        source.readInt().let { LongArray(it) { source.readLong() }.asList() }
                    },
                    accountType = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    strGoodIdInfo = if (source.readInt() == 0) {
                        null
                    } else {
                        StrGoodIdInfo.CREATOR.createFromParcel(source)
                    },
                )
            }

            override fun newArray(size: Int): Array<out RoomMember?> = arrayOfNulls(size)
        }
    }

    // The cast assumes the diff only ever pairs RoomMember with RoomMember; any other RoomDiffItem
    // throws ClassCastException. shortId, role, sVipLevel, userSvipConfigInfo, isBanned, medals,
    // medalLevels, tagIds and accountType are not compared, so a change in only those fields
    // counts as unchanged. The nested objects are compared by selected keys through safe calls, so
    // two null goodIdInfo values compare equal (null == null).
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        val newMember = newItem as RoomMember
        return uid == newMember.uid &&
                avatarUrl == newMember.avatarUrl &&
                name == newMember.name &&
                sex == newMember.sex &&
                level == newMember.level &&
                vipLevel == newMember.vipLevel &&
                goodIdInfo?.uid == newMember.goodIdInfo?.uid &&
                goodIdInfo?.goodId == newMember.goodIdInfo?.goodId &&
                goodIdInfo?.expire == newMember.goodIdInfo?.expire &&
                showNewTag == newMember.showNewTag &&
                highPotential == newMember.highPotential &&
                country == newMember.country &&
                currencySeller == newMember.currencySeller &&
                familyInfo?.id == newMember.familyInfo?.id &&
                strGoodIdInfo?.strGoodId == newMember.strGoodIdInfo?.strGoodId
    }

    // A null accountType gives false.
    fun isNormalAccount() = accountType == 1

    // Placeholders have shortId 0, so this separates them from members loaded with a real short
    // id.
    fun isFull() = shortId > 0

    fun isOfficial() = role == UserRole.OFFICIAL.role

    // Only the name match ignores case, while the id matches are plain substring checks; for
    // example, keyword "12" matches shortId 31245. The elvis binds tighter than ||, so it only
    // runs once the earlier checks are false, and a missing strGoodIdInfo then returns false. An
    // empty keyword matches every member, because contains("") is true.
    fun containsKeywordBySearch(keyword: String): Boolean {
        return this.name.contains(keyword, ignoreCase = true) ||
            this.shortId.toString().contains(keyword) ||
            this.goodIdInfo?.goodId?.toString()?.contains(keyword) == true ||
            this.strGoodIdInfo?.strGoodId?.contains(keyword)
            ?: return false
    }

    // A null svip config gives false, as does any value other than 1.
    fun chatBubbleEnable() = userSvipConfigInfo?.chatBubble == 1

    // Follows the same rule as chatBubbleEnable, applied to the micDynamic setting.
    fun micDynamicEnable() = userSvipConfigInfo?.micDynamic == 1

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Changing the order here or adding a field requires the same change at the same position in
    // createFromParcel, or every later read will be misaligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(avatarUrl)
        dest.writeString(name)
        dest.writeLong(shortId)
        dest.writeInt(sex)
        dest.writeInt(role)
        dest.writeInt(level)
        dest.writeInt(vipLevel)
        dest.writeInt(sVipLevel)
        // The 0 or 1 flag lets the reader know whether a nested object follows.
        if (userSvipConfigInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userSvipConfigInfo!!.writeToParcel(dest, flags)
        }
        if (goodIdInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The non-null assertion is needed because Kotlin does not smart-cast a mutable var
            // property after the null check.
            goodIdInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showNewTag) 1 else 0)
        dest.writeInt(if (highPotential) 1 else 0)
        dest.writeString(country)
        dest.writeInt(if (currencySeller) 1 else 0)
        if (familyInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            familyInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isBanned) 1 else 0)
        if (medals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the elements so the reader knows how many longs to
            // consume.
            dest.writeInt(medals!!.size)
            medals!!.forEach { dest.writeLong(it) }
        }
        if (medalLevels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medalLevels!!.size)
            // Each entry is written as a long key followed by an int value, in the map's iteration
            // order.
            medalLevels!!.forEach {
                dest.writeLong(it.key)
                dest.writeInt(it.value)
            }
        }
        if (tagIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tagIds!!.size)
            tagIds!!.forEach { dest.writeLong(it) }
        }
        // The flag keeps a null accountType distinct from a stored value of 0.
        if (accountType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(accountType!!)
        }
        // This is the last field in the layout, and createFromParcel reads it last as well.
        if (strGoodIdInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            strGoodIdInfo!!.writeToParcel(dest, flags)
        }
    }
}

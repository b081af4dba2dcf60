/*
 * Holds one family's record, filled from JSON through Gson, with defaults for any field the JSON
 * lacks. The role checks compare the family's fields with the current user's sid from
 * ProfileModule. writeToParcel and FamilyInfoCreator share one fixed field order, which serves as
 * the parcel format: lists are written as a count followed by their elements, and each nullable
 * object is written as a 0 or 1 flag followed by its body only when the flag is 1.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyInfo(
    @SerializedName("id") @Must val id: Long = 0,
    @SerializedName("uid") @Must val uid: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("declaration") val declaration: String = "",
    @SerializedName("joinMode") val joinMode: Int = 0,
    @SerializedName("levelLimit") val levelLimit: Int = 0,
    @SerializedName("memberNum") val memberNum: Int = 0,
    @SerializedName("memberNumLimit") val memberNumLimit: Int = 0,
    @SerializedName("joined") val joined: Int = 0,
    @SerializedName("medals") val medals: List<FamilyMedal> = emptyList(),
    @SerializedName("friends") val friends: List<FriendInfo> = emptyList(),
    @SerializedName("lastSeasonRanking") val rank: Int = 0,
    @SerializedName("tag") val tag: String = "",
    @SerializedName("familyLevel") val familyLevel: Int = 0,
    @GsonNullable @SerializedName("familyLevelInfo") val familyLevelInfo: FamilyLevelInfo? = null,
    @GsonNullable @SerializedName("extraConfig") val extraConfig: AvatarFrame? = null,
    @GsonNullable @SerializedName("announcement") val announcement: AnnouncementInfo? = null,
    @SerializedName("adminList") val adminList: List<Long> = emptyList(),
) : Parcelable {

    /**
     * True only when the current sid is one of the ids in adminList, so an empty list always gives
     * false.
     */
    fun isAdmin(): Boolean {
        return adminList.contains(ProfileModule.instance.getCurrentSid())
    }

    /**
     * Only exactly 1 counts as joined; 0 or any other value returns false.
     */
    fun isJoined(): Boolean {
        return joined == 1
    }

    /**
     * Compares the family's uid field, not adminList, with the current sid.
     */
    fun isOwner(): Boolean {
        return uid == ProfileModule.instance.getCurrentSid()
    }

    /**
     * Passes arguments by position, so their order must match UserFamilyInfo's constructor;
     * declaration, joinMode, levelLimit, joined, medals, friends, familyLevelInfo, announcement
     * and adminList are left out.
     */
    fun toUserFamilyInfo(): UserFamilyInfo {
        return UserFamilyInfo(id, uid, rank, tag, coverUrl, name, memberNum, memberNumLimit, familyLevel, extraConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added or moved here must be read at the same position in createFromParcel, or every
     * later read gets the wrong data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeLong(uid)
            writeString(name)
            writeString(coverUrl)
            writeString(declaration)
            writeInt(joinMode)
            writeInt(levelLimit)
            writeInt(memberNum)
            writeInt(memberNumLimit)
            writeInt(joined)
            // The count tells the reader how many elements follow; for two medals it writes 2,
            // then the fields of each medal in turn.
            writeInt(medals.size)
            medals.forEach { it.writeToParcel(this, flags) }
            writeInt(friends.size)
            friends.forEach { it.writeToParcel(this, flags) }
            writeInt(rank)
            writeString(tag)
            writeInt(familyLevel)
            // A null familyLevelInfo writes only 0; a present one writes 1 followed by its own
            // fields.
            if (familyLevelInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                familyLevelInfo.writeToParcel(this, flags)
            }
            if (extraConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                extraConfig.writeToParcel(this, flags)
            }
            if (announcement == null) {
                writeInt(0)
            } else {
                writeInt(1)
                announcement.writeToParcel(this, flags)
            }
            writeInt(adminList.size)
            adminList.forEach { writeLong(it) }
        }
    }

    class FamilyInfoCreator : Parcelable.Creator<FamilyInfo> {
        /**
         * Reads in the same order the writer used, and each nullable object is read only when its
         * flag is not 0. The !! on readString matches the writer, which writes the non-null String
         * fields.
         */
        override fun createFromParcel(parcel: Parcel): FamilyInfo {
            return FamilyInfo(
                id = parcel.readLong(),
                uid = parcel.readLong(),
                name = parcel.readString()!!,
                coverUrl = parcel.readString()!!,
                declaration = parcel.readString()!!,
                joinMode = parcel.readInt(),
                levelLimit = parcel.readInt(),
                memberNum = parcel.readInt(),
                memberNumLimit = parcel.readInt(),
                joined = parcel.readInt(),
                medals = List(parcel.readInt()) {
                    // List(n) runs this block for indexes 0 to n-1 in order, so each medal is read
                    // one after another from the parcel.
                    FamilyMedal.CREATOR.createFromParcel(parcel)
                },
                friends = List(parcel.readInt()) {
                    FriendInfo.CREATOR.createFromParcel(parcel)
                },
                rank = parcel.readInt(),
                tag = parcel.readString()!!,
                familyLevel = parcel.readInt(),
                familyLevelInfo = if (parcel.readInt() == 0) null else FamilyLevelInfo.CREATOR.createFromParcel(parcel),
                extraConfig = if (parcel.readInt() == 0) null else AvatarFrame.CREATOR.createFromParcel(parcel),
                announcement = if (parcel.readInt() == 0) null else AnnouncementInfo.CREATOR.createFromParcel(parcel),
                adminList = List(parcel.readInt()) {
                    parcel.readLong()
                },
            )
        }

        override fun newArray(size: Int): Array<FamilyInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfo> = FamilyInfoCreator()
    }
}

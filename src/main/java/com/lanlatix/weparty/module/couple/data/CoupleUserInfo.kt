/*
 * Holds one couple relationship record that Gson decodes from JSON through a custom reflective
 * adapter factory, and that Android passes between components as a Parcelable. The status getters
 * work out a state from the stored status codes and the current wall-clock time, so they can
 * change between reads. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. Each nullable non-string field is preceded by an int presence flag, 0
 * for absent and 1 for present.
 */
package com.lanlatix.weparty.module.couple.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleUserInfo(
    @SerializedName("sid") val sid: Long,
    @SerializedName("online") val online: Boolean,
    @SerializedName("intimacyId") val intimacyId: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") @GsonNullable val avatar: String?,
    @SerializedName("createTime") val createTime: Long,
    @SerializedName("exp") val exp: Long,
    // 当前等级
    @SerializedName("level") val level: Int,
    @SerializedName("blessValue") val blessValue: Long?,
    @SerializedName("marriedStatus") val marriedStatus: Int,
    @SerializedName("partyStatus") val partyStatus: Int,
    // 婚礼开始时间
    @SerializedName("weddingTime") val weddingTime: Long,
    // 婚礼结束时间
    @SerializedName("weddingEndTime") val weddingEndTime: Long,
    @SerializedName("weddingNum") val weddingNum: Int,
    // cp派对开始时间
    @SerializedName("partyTime") val partyTime: Long,
    // cp派对结束时间
    @SerializedName("partyEndTime") val partyEndTime: Long,
    @SerializedName("canWeddingMicMode") val canWeddingMicMode: Boolean,
    @SerializedName("loveHouseProfileUrl") val loveHouseProfileUrl: String,
    @SerializedName("proposalUid") val proposalUid: Long,
    @SerializedName("userInfo") @GsonNullable val userInfo: UserInfo? = null,
    @SerializedName("ringGoodsInfo") @GsonNullable val ringGoodsInfo: StoreGoodsInfo? = null,
    @SerializedName("roomId") @GsonNullable val marryRoomId: Long? = null,
    @SerializedName("commonConfigInfo") @GsonNullable val commonConfigInfo: CommonConfigInfo? = null,
    @SerializedName("usingRingUrl") @GsonNullable val usingRingUrl: String? = null
) : Parcelable {

    // Checks run in order and the first match wins, so canWeddingMicMode overrides everything
    // else. For example, with weddingTime=1000, now=2000 and marriedStatus equal to
    // Proposed.status, the result is TimeLimit. With weddingTime=3000 the same record returns the
    // raw marriedStatus.
    val status: Int
        get() = when {
            canWeddingMicMode -> LoveHouseType.Marrying.status
            weddingTime < System.currentTimeMillis() && marriedStatus == LoveHouseType.IsMarried.status -> LoveHouseType.AfterMarried.status
            weddingTime < System.currentTimeMillis() && marriedStatus == LoveHouseType.Proposed.status ->
                LoveHouseType.TimeLimit.status

            else -> marriedStatus
        }

    // This is true only when the derived status is AfterMarried, the party status is InParty and
    // the party start time is still in the future, so it turns false once partyTime passes.
    val isWaitingCpParty: Boolean
        get() {
            return status == LoveHouseType.AfterMarried.status
                    && partyStatus == CpPartyStatus.InParty.status
                    && partyTime > System.currentTimeMillis()
        }

    // These two fields are declared in the class body, not the primary constructor, so equals,
    // hashCode, copy and toString ignore them. writeToParcel also skips them, so they come back
    // null after a parcel round trip.
    var personalRoomId: Long? = null

    // 用户所以在的房间id
    var userInRoomId: Long? = null

    // This picks the party end time only while partyStatus is InParty and otherwise falls back to
    // the wedding end time. partyOrWeddingTime below makes the same choice.
    fun partyOrWeddingEndTime(): Long {
        return if (partyStatus == CpPartyStatus.InParty.status) partyEndTime else weddingEndTime
    }

    fun partyOrWeddingTime(): Long {
        return if (partyStatus == CpPartyStatus.InParty.status) partyTime else weddingTime
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the positional argument order read back in createFromParcel. Adding,
    // removing or reordering a field on only one side shifts every later read. flags is passed
    // through to the nested writeToParcel calls.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeString(intimacyId)
        parcel.writeLong(uid)
        parcel.writeString(name)
        // writeString accepts null and readString returns it, so nullable strings such as avatar
        // and usingRingUrl need no presence flag.
        parcel.writeString(avatar)
        parcel.writeLong(createTime)
        parcel.writeLong(exp)
        parcel.writeInt(level)
        // The presence flag lets the reader tell a missing value from a stored one. Without it,
        // readLong would consume bytes that belong to the next field.
        if (blessValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(blessValue)
        }
        parcel.writeInt(marriedStatus)
        parcel.writeInt(partyStatus)
        parcel.writeLong(weddingTime)
        parcel.writeLong(weddingEndTime)
        parcel.writeInt(weddingNum)
        parcel.writeLong(partyTime)
        parcel.writeLong(partyEndTime)
        parcel.writeInt(if (canWeddingMicMode) 1 else 0)
        parcel.writeString(loveHouseProfileUrl)
        parcel.writeLong(proposalUid)
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        if (ringGoodsInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ringGoodsInfo.writeToParcel(parcel, flags)
        }
        if (marryRoomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(marryRoomId)
        }
        if (commonConfigInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commonConfigInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(usingRingUrl)
    }

    companion object {

        /**
         * This empty record has zero numbers, empty strings and null optional fields. Because this
         * is a data class, any instance with the same constructor values is equal to it.
         */
        @JvmStatic
        val NO_COUPLE = CoupleUserInfo(
            sid = 0,
            online = false,
            intimacyId = "",
            uid = 0,
            name = "",
            avatar = "",
            createTime = 0,
            exp = 0,
            blessValue = null,
            level = 0,
            marriedStatus = 0,
            partyStatus = 0,
            weddingTime = 0,
            weddingEndTime = 0,
            weddingNum = 0,
            partyTime = 0,
            partyEndTime = 0,
            canWeddingMicMode = false,
            loveHouseProfileUrl = "",
            proposalUid = 0
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<CoupleUserInfo> {
            override fun createFromParcel(parcel: Parcel): CoupleUserInfo {
                // Arguments are positional and follow the write order. The !! on non-null string
                // fields throws if the parcel holds a null there. Each conditional argument reads
                // its presence flag first, then the value only when the flag is not 0.
                return CoupleUserInfo(
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else StoreGoodsInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcelableCreator<CommonConfigInfo>().createFromParcel(parcel),
                    parcel.readString()
                )
            }

            // The returned array holds only nulls, and the parcel machinery fills it in
            // afterwards.
            override fun newArray(size: Int): Array<CoupleUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}

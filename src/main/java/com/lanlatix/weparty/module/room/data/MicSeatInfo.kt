/*
 * Models one microphone seat as decoded from JSON by Gson and passed between Android components as
 * a Parcelable. Getters derive lock, mute and emptiness from micStatus, micUid and ownerLocked.
 * writeToParcel and ParcelCreator.createFromParcel must handle the fields in the same order, with
 * each nullable field behind a 0/1 presence flag. Companion factories build blank or owner seats
 * with NORMAL status.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.theme.data.MicSeatDecorateInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatInfo(
    @SerializedName("micUid") val micUid: Long,
    @Must @SerializedName("micSeatStatus") val micStatus: Int,
    @SerializedName("userMute") val userMute: Boolean,
    @SerializedName("ts") val micOnTs: Long,
    var micIndex: Int = MicIndex.MIC_OFF.index,
    @GsonNullable @SerializedName("ownerLocked") val ownerLocked: Long? = null,
    @GsonNullable @SerializedName("userMicGameInfo") val userMicGameInfo: UserMicGameInfo? = null,
    @SerializedName("coupleUid") var coupleUid: Long? = null,
    @SerializedName("level") var level: Int = 0,
    @SerializedName("groupId") var groupId: Int = 0,
    @SerializedName("superMicType") val superMicType: Int = 0,
    // 麦位装饰信息
    @GsonNullable @SerializedName("micSeatDecorateInfo") var micSeatDecorateInfo: MicSeatDecorateInfo? = null,
) : Parcelable {
    val uid: Long get() = micUid

    val status: Int get() = micStatus

    fun isLock(): Boolean = micStatus == MicSeatStatus.LOCK.status

    /**
     * Only the seat status is checked here; the separate userMute flag is not consulted.
     */
    fun isMute(): Boolean = micStatus == MicSeatStatus.MUTE.status

    /**
     * Only the value 2 counts, so the default of 0 reads as closed.
     */
    fun isMicDeluxeOpen(): Boolean = superMicType == 2

    /**
     * micIndex defaults to MIC_OFF, so a seat built without an index, such as one from createEmpty
     * or createWithUid, reports invalid until micIndex is assigned.
     */
    fun isMicIndexInvalid(): Boolean {
        return micIndex == MicIndex.MIC_OFF.index
    }

    /**
     * Zero and negative uids both count as empty.
     */
    fun isSeatEmpty(): Boolean {
        return micUid <= 0L
    }

    /**
     * ownerLocked takes precedence when present: ownerLocked 5 with micUid 0 gives 5, while a null
     * ownerLocked falls back to micUid.
     */
    val micSeatUid: Long
        get() = ownerLocked ?: micUid

    /**
     * 游戏匹配麦位uid
     *
     * @return ownerLocked 不为空时返回 ownerLocked，否则返回 micUid
     */
    val gameMatchingMicUid: Long
        get() = ownerLocked ?: micUid
    /**
     * 游戏匹配麦位为空
     */
    val isGameMatchingSeatEmpty: Boolean
        get() = micUid <= 0L && ownerLocked == null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and the 0/1 presence flags must mirror createFromParcel exactly, or every later
     * read picks up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(micUid)
        parcel.writeInt(micStatus)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0 and is read back as
        // nonzero.
        parcel.writeInt(if (userMute) 1 else 0)
        parcel.writeLong(micOnTs)
        parcel.writeInt(micIndex)
        if (ownerLocked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ownerLocked)
        }

        if (userMicGameInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userMicGameInfo.writeToParcel(parcel, flags)
        }

        if (coupleUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // coupleUid is a var, so Kotlin cannot smart-cast it after the null check, hence the
            // !!. micSeatDecorateInfo below is handled the same way.
            parcel.writeLong(coupleUid!!)
        }
        parcel.writeInt(level)
        parcel.writeInt(groupId)
        parcel.writeInt(superMicType)
        if (micSeatDecorateInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            micSeatDecorateInfo!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Only uid and timestamp carry over. userMute is true only for MUTE. ownerLocked, game info,
     * coupleUid, level, groupId, superMicType and decoration all fall back to their defaults.
     */
    fun newRoomMicSeat(micStatus: MicSeatStatus, micIndex: MicIndex): MicSeatInfo {
        return MicSeatInfo(
            micUid = this.micUid,
            micStatus = micStatus.status,
            userMute = micStatus == MicSeatStatus.MUTE,
            micOnTs = this.micOnTs,
            micIndex = micIndex.index
        )
    }

    companion object {
        class ParcelCreator : Parcelable.Creator<MicSeatInfo> {
            /**
             * Reads follow the exact order of writeToParcel, and each nullable value is read only
             * when its preceding flag is nonzero.
             */
            override fun createFromParcel(parcel: Parcel): MicSeatInfo {
                val micUid = parcel.readLong()
                val micStatus = parcel.readInt()
                val userMute = parcel.readInt() != 0
                val micOnTs = parcel.readLong()
                val micIndex = parcel.readInt()
                val ownerLocked: Long? = if (parcel.readInt() == 0) null
                else parcel.readLong()
                val userMicGameInfo: UserMicGameInfo? = if (parcel.readInt() == 0) null
                else UserMicGameInfo.CREATOR.createFromParcel(parcel)
                val coupleUid: Long? = if (parcel.readInt() == 0) null
                else parcel.readLong()
                val level = parcel.readInt()
                val groupId = parcel.readInt()
                val superMicType = parcel.readInt()
                val micSeatDecorateInfo: MicSeatDecorateInfo? =
                    if (parcel.readInt() != 0) MicSeatDecorateInfo.CREATOR.createFromParcel(parcel) else null
                return MicSeatInfo(
                    micUid, micStatus, userMute, micOnTs,
                    micIndex, ownerLocked, userMicGameInfo, coupleUid, level, groupId, superMicType,
                    micSeatDecorateInfo
                )
            }

            override fun newArray(size: Int): Array<MicSeatInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MicSeatInfo> =
            ParcelCreator()

        /**
         * uid 0 with micIndex left at MIC_OFF, so both isSeatEmpty and isMicIndexInvalid return
         * true.
         */
        fun createEmpty(): MicSeatInfo {
            return MicSeatInfo(
                micUid = 0,
                micStatus = MicSeatStatus.NORMAL.status,
                userMute = false,
                micOnTs = 0L,
            )
        }

        /**
         * Occupied seat with a zero timestamp and MIC_OFF index.
         */
        fun createWithUid(uid: Long): MicSeatInfo {
            return MicSeatInfo(
                micUid = uid,
                micStatus = MicSeatStatus.NORMAL.status,
                userMute = false,
                micOnTs = 0L,
            )
        }

        /**
         * The timestamp is the current wall-clock time in milliseconds, and the index is OWNER, so
         * isMicIndexInvalid is false.
         */
        fun createOwnerSeat(uid: Long): MicSeatInfo {
            return MicSeatInfo(
                micUid = uid,
                micStatus = MicSeatStatus.NORMAL.status,
                userMute = false,
                micOnTs = System.currentTimeMillis(),
                micIndex = MicIndex.OWNER.index
            )
        }

        /**
         * Differs from createEmpty only in the OWNER index, so isSeatEmpty is true while
         * isMicIndexInvalid is false.
         */
        fun createEmptyOwnerSeat(): MicSeatInfo {
            return MicSeatInfo(
                micUid = 0,
                micStatus = MicSeatStatus.NORMAL.status,
                userMute = false,
                micOnTs = 0L,
                micIndex = MicIndex.OWNER.index
            )
        }
    }
}

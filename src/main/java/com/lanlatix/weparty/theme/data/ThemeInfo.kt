/*
 * Holds one theme record, filled from JSON through the Gson field names, and passes it between
 * Android components as a Parcelable. writeToParcel and ThemeInfoCreator.createFromParcel must
 * handle the seven fields in the same order and with the same types, so adding a field means
 * changing both. areContentsTheSame lets list diffing treat two records as equal only when every
 * field matches. The small helpers classify a theme by its type, its id and its approval status.
 */
package com.lanlatix.weparty.theme.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.lanlatix.weparty.module.couple.data.DiffableItem
import com.lanlatix.weparty.module.theme.data.ThemeApprovalStatus

/**
 *  主题信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ThemeInfo(
    @SerializedName("themeId")
    val id: Long = 0,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("themeImg")
    val themeImage: String,
    @SerializedName("remainingTime")
    val remainTime: Int,

    @SerializedName("uid")
    val uid: Long,
    @SerializedName("approvalStatus")
    val approvalStatus: Int,
) : Parcelable, DiffableItem {

    /**
     * Casts without checking, so any other DiffableItem throws ClassCastException. approvalStatus is
     * compared too, so a change to it alone counts as changed content.
     */
    override fun areContentsTheSame(newItem: DiffableItem): Boolean {
        newItem as ThemeInfo
        return this.id == newItem.id
                && this.status == newItem.status
                && this.type == newItem.type
                && this.themeImage == newItem.themeImage
                && this.remainTime == newItem.remainTime
                && this.uid == newItem.uid
                && this.approvalStatus == newItem.approvalStatus
    }

    fun isCustom() = this.type == ThemeType.CUSTOM.type

    /**
     * True only for id 0, which is also the constructor default when no id is given.
     */
    fun isDefault() = this.id == 0L

    /**
     * 审核中或未通过
     */
    fun isUnderReviewOrAuditNotPassed(): Boolean {
        // Any other approvalStatus value, including unrecognized ones, gives false.
        return approvalStatus == ThemeApprovalStatus.UNDER_REVIEW.status || approvalStatus == ThemeApprovalStatus.AUDIT_NOT_PASSED.status
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeInt(status)
            writeInt(type)
            writeString(themeImage)
            writeInt(remainTime)
            writeLong(uid)
            writeInt(approvalStatus)
        }
    }

    class ThemeInfoCreator : Parcelable.Creator<ThemeInfo> {
        /**
         * Reads back in write order: id, status, type, themeImage, remainTime, uid,
         * approvalStatus; a null image string throws here through the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = ThemeInfo(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ThemeInfo?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Parcelable mechanism finds
         * the creator by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeInfo> = ThemeInfoCreator()
    }
}

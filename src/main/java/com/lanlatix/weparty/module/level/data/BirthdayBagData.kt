/*
 * Holds one message record that Gson decodes through ExtReflectiveTypeAdapterFactory and that
 * travels between Android components as a Parcelable. writeToParcel and ParcelCreator must handle
 * messageId, messageType and messageBody in the same order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BirthdayBagData(
    @Must @SerializedName("messageId") val messageId: Long,
    @SerializedName("messageType") val messageType: Int,
    @SerializedName("messageBody") val messageBody: String
) : Parcelable {

    /**
     * Returns true only when messageType equals BIRTHDAY_BAG_MESSAGE_TYPE (12), so a message of
     * type 7 returns false.
     */
    fun isBirthdayBagMessage(): Boolean {
        return messageType == BIRTHDAY_BAG_MESSAGE_TYPE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(messageId)
        dest.writeInt(messageType)
        dest.writeString(messageBody)
    }

    internal class ParcelCreator : Parcelable.Creator<BirthdayBagData> {
        override fun newArray(size: Int): Array<BirthdayBagData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): BirthdayBagData {
            // readString()!! throws if the parcel held a null body, because messageBody is
            // non-null.
            return BirthdayBagData(messageId = source.readLong(), messageType = source.readInt(), messageBody = source.readString()!!)
        }
    }

    companion object {

        /**
         * This value is the type that isBirthdayBagMessage compares messageType against.
         */
        const val BIRTHDAY_BAG_MESSAGE_TYPE = 12

        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayBagData> = ParcelCreator()
    }
}

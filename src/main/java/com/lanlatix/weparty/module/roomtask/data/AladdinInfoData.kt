/*
 * Holds a task map, current and total currency values and a rule text, read from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order: the optional map behind a presence flag, then both
 * currency longs, then rule.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AladdinInfoData(
    @SerializedName("taskInfo")
    @field:GsonNullable
    val taskInfo: Map<Int, Int>?,
    @SerializedName("currencyValue")
    val currencyValue: Long,
    @SerializedName("totalCurrencyValue")
    val totalCurrencyValue: Long,
    @SerializedName("rule")
    @field:GsonNullable
    val rule: String?
) : Parcelable {
    companion object {
        /**
         * Task type codes 1 to 3; nothing in this class reads them.
         */
        const val TASK_ROOM = 1
        const val TASK_ALADDIN = 2
        const val TASK_DAILY = 3

        @JvmField
        val CREATOR =  object : Parcelable.Creator<AladdinInfoData> {
            override fun createFromParcel(parcel: Parcel): AladdinInfoData {
                return AladdinInfoData(
                    taskInfo = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // The size argument only presizes the map; each entry is read key first,
                        // then value.
                        buildMap(size) {
                            repeat(size) { put(parcel.readInt(), parcel.readInt()) }
                        }
                    },
                    currencyValue = parcel.readLong(),
                    totalCurrencyValue = parcel.readLong(),
                    rule = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AladdinInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (taskInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(taskInfo.size)
            taskInfo.forEach { (k, v) -> out.writeInt(k); out.writeInt(v) }
        }
        out.writeLong(currencyValue)
        out.writeLong(totalCurrencyValue)
        out.writeString(rule)
    }
}

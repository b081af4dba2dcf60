/*
 * Holds a list of EmotionInfo entries with a seqid, read from JSON through Gson annotations and
 * passed between Android components as a Parcelable. areContentsTheSame compares two instances
 * entry by entry, and writeToParcel and CREATOR must keep the same field order.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import emotion.notify.isSameEmotionInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EmotionLuckyNumber(
    @SerializedName("updateConfigDetais")
    var updateConfigDetais: ArrayList<EmotionInfo>,
    @SerializedName("seqid")
    val seqid: Long
) : Parcelable {
    fun areContentsTheSame(newItem: EmotionLuckyNumber): Boolean {
        // The size check runs first, so indexing newItem never goes out of range. filterIndexed
        // collects each position whose pair fails isSameEmotionInfo, so an empty result means
        // every pair matched. Example: sizes 3 and 2 return false before any entry is compared.
        val result = this.updateConfigDetais.size == newItem.updateConfigDetais.size && updateConfigDetais.filterIndexed { index, emotionInfo -> !emotionInfo.isSameEmotionInfo(newItem.updateConfigDetais[index]) }.isEmpty()

        val seqIdResult = this.seqid == newItem.seqid

        return result && seqIdResult
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many EmotionInfo entries to read
        // before the seqid.
        parcel.writeInt(updateConfigDetais.size)
        updateConfigDetais.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(seqid)
    }

    companion object CREATOR : Parcelable.Creator<EmotionLuckyNumber> {
        override fun createFromParcel(parcel: Parcel): EmotionLuckyNumber {
            val updateConfigDetaisSize = parcel.readInt()
            val updateConfigDetais = ArrayList<EmotionInfo>(updateConfigDetaisSize)
            repeat(updateConfigDetaisSize) {
                updateConfigDetais.add(EmotionInfo.CREATOR.createFromParcel(parcel))
            }
            val seqid = parcel.readLong()
            return EmotionLuckyNumber(updateConfigDetais, seqid)
        }

        override fun newArray(size: Int): Array<EmotionLuckyNumber?> = arrayOfNulls(size)
    }


}

/*
 * Describes a reward package: an id, a currency type, a float currency amount, and an optional
 * list of reward items that defaults to null. Gson builds it from the JSON keys named in
 * SerializedName, using the factory given in JsonAdapter. As a Parcel, it writes the two ints and
 * the float first, then a 0/1 marker and, when the list is present, its size followed by each item
 * inline.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LittlePackageData(@SerializedName(value = "rewardPackageId") val rewardPackageId : Int,
                             @SerializedName(value = "currencyType") val currencyType : Int,
                             @SerializedName(value = "currencyVal") val currencyVal : Float,
                             @GsonNullable @SerializedName(value = "rewardItemList") val rewardItemList : List<PackageRewardItemList>? = null): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LittlePackageData> = object : Parcelable.Creator<LittlePackageData> {
            override fun createFromParcel(parcel: Parcel): LittlePackageData {
                val rewardPackageId : Int = parcel.readInt()
                val currencyType : Int= parcel.readInt()
                val currencyVal : Float= parcel.readFloat()
                // An empty list is written as 1, 0 and reads back as an empty ArrayList, while
                // null is written as 0 alone and reads back as null, so the two cases stay
                // distinct.
                val rewardItemList = if(parcel.readInt() == 0) null else arrayListOf<PackageRewardItemList>().apply {
                    val rewardItemListSize = parcel.readInt()
                    for(i in 0 until rewardItemListSize){
                        add(PackageRewardItemList.CREATOR.createFromParcel(parcel))
                    }
                }
                return LittlePackageData(rewardPackageId, currencyType, currencyVal, rewardItemList)
            }

            override fun newArray(size: Int): Array<LittlePackageData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order and types must match createFromParcel: int, int, float, marker.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rewardPackageId)
        out.writeInt(currencyType)
        out.writeFloat(currencyVal)
        if(rewardItemList == null ){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(rewardItemList.size)
            // Items carry no type tag; PackageRewardItemList.CREATOR must read each one at the
            // same offset.
            rewardItemList.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}

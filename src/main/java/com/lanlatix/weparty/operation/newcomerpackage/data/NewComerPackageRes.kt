/*
 * Response that wraps the newcomer goods list together with its jump type and an optional
 * deeplink, parsed by Gson and passed as a Parcelable. The list is flattened into the parcel as a
 * count followed by each entry's own fields, then jumpType and deeplink, and createFromParcel
 * reads back exactly that sequence.
 */
package com.lanlatix.weparty.operation.newcomerpackage.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class NewComerPackageRes(
    @Must
    @SerializedName("goodsInfoList")
    val goodsInfoList: List<NewComerPackageInfo>,
    @SerializedName("jumpType")
    val jumpType: String,
    @GsonNullable
    @SerializedName("deeplink")
    val deeplink: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewComerPackageRes> = object : Parcelable.Creator<NewComerPackageRes> {
            override fun createFromParcel(source: Parcel): NewComerPackageRes {
                // The count comes first so the loop knows how many entries to read: for example, a
                // count of 2 reads two five-field NewComerPackageInfo records before jumpType.
                val size = source.readInt()
                val list = ArrayList<NewComerPackageInfo>(size)
                for (i in 0 until size) {
                    list.add(NewComerPackageInfo.CREATOR.createFromParcel(source))
                }
                // deeplink is read without an assertion, so a null written by writeToParcel comes
                // back as null, whereas jumpType must be non-null.
                return NewComerPackageRes(
                    list,
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<NewComerPackageRes?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(goodsInfoList.size)
        // Entries are written inline rather than through writeParcelable, so no class name is
        // stored and the reader must use NewComerPackageInfo.CREATOR.
        goodsInfoList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(jumpType)
        dest.writeString(deeplink)
    }
}

/*
 * Pairs a CocosPosition with a CocosViewSize as a GameToNativeOpData. Gson fills both from the
 * JSON keys "position" and "size" through the adapter factory named in @JsonAdapter. Parceling
 * delegates to each part's own writeToParcel and CREATOR, so the parcel holds the position's data
 * followed by the size's.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class ShowTrophyOpData(
    @SerializedName("position")
    val position: CocosPosition,
    @SerializedName("size")
    val size: CocosViewSize
) : GameToNativeOpData(){


    override fun writeToParcel(out: Parcel, flags: Int) {
        position.writeToParcel(out, flags)
        size.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ShowTrophyOpDataCreator : Parcelable.Creator<ShowTrophyOpData> {
        override fun createFromParcel(parcel: Parcel): ShowTrophyOpData {
            // Reads must follow the write order, position then size, because each creator consumes
            // its own data from the shared parcel position.
            return ShowTrophyOpData(
                CocosPosition.CREATOR.createFromParcel(parcel),
                CocosViewSize.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShowTrophyOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowTrophyOpData> = ShowTrophyOpDataCreator()
    }
}

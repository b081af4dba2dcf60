/*
 * Describes one reward entry as a flat set of ints, floats and strings, each keyed to a JSON name
 * by @SerializedName and carried across Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel handle the same 21 fields in the same order. Because a Parcel keeps
 * only raw values, moving, adding or retyping a field in one method without the other misreads
 * every value after it. RewardDetailSource writes these items inline in its own parcel and reads
 * them back through CREATOR.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
public data class RewardItem(
    @SerializedName("carveUpNum")
    public val carveUpNum: Int,
    @SerializedName("dynamicResourceUrl")
    public val dynamicResourceUrl: String,
    @SerializedName("goodIdLengthType")
    public val goodIdLengthType: Int,
    @SerializedName("id")
    public val id: Int,
    @SerializedName("issueToPackage")
    public val issueToPackage: Int,
    @SerializedName("jumpId")
    public val jumpId: Int,
    @SerializedName("num")
    public val num: Int,
    @SerializedName("packageId")
    public val packageId: Int,
    @SerializedName("probability")
    public val probability: Float,
    @SerializedName("rewardDuration")
    public val rewardDuration: Int,
    @SerializedName("rewardEffectTime")
    public val rewardEffectTime: Int,
    @SerializedName("rewardNum")
    public val rewardNum: Int,
    @SerializedName("rewardNumScale")
    public val rewardNumScale: Float,
    @SerializedName("rewardRate")
    public val rewardRate: Float,
    @SerializedName("rewardResourceId")
    public val rewardResourceId: Int,
    @GsonNullable
    @SerializedName("rewardResourceName")
    public val rewardResourceName: String? = null,
    @SerializedName("rewardResourceType")
    public val rewardResourceType: Int,
    @GsonNullable
    @SerializedName("rewardResourceUrl")
    public val rewardResourceUrl: String? = null,
    @SerializedName("rewardValue")
    public val rewardValue: Int,
    @SerializedName("source")
    public val source: Int,
    @SerializedName("status")
    public val status: Int,
) : Parcelable {

    public class Creator  : Parcelable.Creator<RewardItem> {
        public override fun createFromParcel(parcel: Parcel): RewardItem {
            val vcarveUpNum = parcel.readInt()
            // The !! throws NullPointerException if a null string sits at this position; the
            // writer only puts the non-null dynamicResourceUrl here.
            val vdynamicResourceUrl = parcel.readString()!!
            val vgoodIdLengthType = parcel.readInt()
            val vid = parcel.readInt()
            val vissueToPackage = parcel.readInt()
            val vjumpId = parcel.readInt()
            val vnum = parcel.readInt()
            val vpackageId = parcel.readInt()
            // readFloat has to pair with writeFloat at the same position; reading this slot as an
            // int would return the float's raw bits as an unrelated number.
            val vprobability = parcel.readFloat()
            val vrewardDuration = parcel.readInt()
            val vrewardEffectTime = parcel.readInt()
            val vrewardNum = parcel.readInt()
            val vrewardNumScale = parcel.readFloat()
            val vrewardRate = parcel.readFloat()
            val vrewardResourceId = parcel.readInt()
            // No !! here, because rewardResourceName is nullable and a null written by writeString
            // comes back as null.
            val vrewardResourceName = parcel.readString()
            val vrewardResourceType = parcel.readInt()
            val vrewardResourceUrl = parcel.readString()
            val vrewardValue = parcel.readInt()
            val vsource = parcel.readInt()
            val vstatus = parcel.readInt()
            // Named arguments let the constructor parameters be listed independently of the parcel
            // read order.
            return RewardItem(
                carveUpNum = vcarveUpNum,
                dynamicResourceUrl = vdynamicResourceUrl,
                goodIdLengthType = vgoodIdLengthType,
                id = vid,
                issueToPackage = vissueToPackage,
                jumpId = vjumpId,
                num = vnum,
                packageId = vpackageId,
                probability = vprobability,
                rewardDuration = vrewardDuration,
                rewardEffectTime = vrewardEffectTime,
                rewardNum = vrewardNum,
                rewardNumScale = vrewardNumScale,
                rewardRate = vrewardRate,
                rewardResourceId = vrewardResourceId,
                rewardResourceName = vrewardResourceName,
                rewardResourceType = vrewardResourceType,
                rewardResourceUrl = vrewardResourceUrl,
                rewardValue = vrewardValue,
                source = vsource,
                status = vstatus,
            )
        }

        /**
         * Parcel calls newArray when reading an array of this type, then fills the null slots.
         */
        public override fun newArray(size: Int): Array<RewardItem?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RewardItem> = Creator()
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Each write here pairs with the read at the same position in createFromParcel; for example,
    // the ninth value written is probability as a float, and the ninth value read is that same
    // float.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.carveUpNum)
        out.writeString(this.dynamicResourceUrl)
        out.writeInt(this.goodIdLengthType)
        out.writeInt(this.id)
        out.writeInt(this.issueToPackage)
        out.writeInt(this.jumpId)
        out.writeInt(this.num)
        out.writeInt(this.packageId)
        out.writeFloat(this.probability)
        out.writeInt(this.rewardDuration)
        out.writeInt(this.rewardEffectTime)
        out.writeInt(this.rewardNum)
        out.writeFloat(this.rewardNumScale)
        out.writeFloat(this.rewardRate)
        out.writeInt(this.rewardResourceId)
        // writeString accepts null and marks it in the parcel, which is why the nullable name and
        // URL need no separate presence flag, unlike the list in RewardDetailSource.
        out.writeString(this.rewardResourceName)
        out.writeInt(this.rewardResourceType)
        out.writeString(this.rewardResourceUrl)
        out.writeInt(this.rewardValue)
        out.writeInt(this.source)
        out.writeInt(this.status)
    }
}

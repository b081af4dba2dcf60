/*
 * Describes one entry of a PK package, which Gson reads through ExtReflectiveTypeAdapterFactory.
 */
package pk.obrodex

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * goodsType is the only nullable field and is marked GsonNullable, while isSamePkPackageInfo
 * compares only id, img, type, value and num.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PkPackageInfos (
    @SerializedName("id")
    val id: Long,
    @GsonNullable
    @SerializedName("goodsType")
    val goodsType: Int?,
    @SerializedName("img")
    val img: String,
    @SerializedName("intimacyType")
    val intimacyType: Int,
    @SerializedName("linkId")
    val linkId: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: Long,
    @SerializedName("num")
    val num: Int
)

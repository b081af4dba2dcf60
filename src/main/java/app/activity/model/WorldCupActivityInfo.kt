package app.activity.model

import com.lanlatix.weparty.module.operation.roomactivity.data.WorldCupSupportStatus
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 世界杯活动信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WorldCupActivityInfo(
    @Must
    @SerializedName("id")
    val id: Int = 0,
    // 队名（中文）
    @SerializedName("nameCn")
    val nameCn: String = "",
    // 队名（英文）
    @SerializedName("nameEn")
    val nameEn: String = "",
    // 队名（阿拉伯语）
    @SerializedName("nameAr")
    val nameAr: String = "",
    @SerializedName("flag")
    val flag: String = "",
    var status: WorldCupSupportStatus = WorldCupSupportStatus.SUPPORTED_TEAM,
) : ActivityInfo

package skindata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.skin.data.SkinUseStatus
import com.lanlatix.weparty.skin.data.SkinListInfo

/**
 * The user's current app skin as SkinManager keeps it (stored as JSON in SkinLocalService): its goods id (-1 once
 * its resource files were found missing), name (the url of its resource package, which is downloaded and unzipped
 * under the skin folder), config (the goods' extra config JSON: fontColorType) and whether it is in use.
 */
data class SkinInfo(
    @SerializedName("id") var id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("config") val config: String,
    @SerializedName("isDownloaded") val isDownloaded: Boolean
) {
    /** The skin of one row of the user's skin list. */
    constructor(info: SkinListInfo) : this(info.goodsId, info.url, info.extraConfigInfo, info.status == SkinUseStatus.IN_USE.status)
}

/*
 * Gson model for a game's display config: a show flag plus loading, offline and game URLs. It is
 * parsed by the ExtReflectiveTypeAdapterFactory named in @JsonAdapter, and the three URL fields
 * carry @GsonNullable.
 */
package app.game.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GameShowConfig(
    @SerializedName(value = "show")var show: Boolean, // 是否展示
    @SerializedName(value = "loadingUrl")@GsonNullable var loadingUrl: String?,// 加载界面地址
    @SerializedName(value = "offlineUrl")@GsonNullable var offlineUrl: String?,// 网络断开界面地址
    @SerializedName(value = "url")@GsonNullable var url: String? // 游戏地址
)

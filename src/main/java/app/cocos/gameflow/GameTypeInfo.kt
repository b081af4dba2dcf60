package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

/**
 * gameType 字段解析
 */
data class GameTypeInfo(
    @SerializedName("gameType")
    val game: Int
)

package app.game.model

import com.google.gson.annotations.SerializedName

/**
 * 幸运水果是否显示返回
 */
data class LuckyFruitShowRes(
    @SerializedName("show") var show: Boolean
)

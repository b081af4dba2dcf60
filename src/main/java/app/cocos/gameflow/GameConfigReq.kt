/*
 * Wraps one GameConfigInfo as a Gson request body under key gameConfigInfo.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.google.gson.annotations.SerializedName

data class GameConfigReq(
    @SerializedName("gameConfigInfo")
    private val gameConfigInfo: GameConfigInfo,
)

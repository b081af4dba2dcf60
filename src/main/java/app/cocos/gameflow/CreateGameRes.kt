/*
 * Gson response for creating a game, holding its config info, expiry time, team code and channel.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The class-level JsonAdapter makes Gson use ExtReflectiveTypeAdapterFactory for this type in
 * place of its default reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class CreateGameRes(
    @SerializedName("gameConfigInfo") var gameConfigInfo: GameConfigInfo,
    @SerializedName("gameExpireTime") var gameExpireTime: Long,
    @SerializedName("teamCode") var teamCode: String,
    @SerializedName("channel") var channel: Long,
)

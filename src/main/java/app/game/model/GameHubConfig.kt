/*
 * Gson request body that carries a single game type integer.
 */
package app.game.model

import com.google.gson.annotations.SerializedName

data class GameHubConfig(
    @SerializedName("gameType")private val gameType: Int,
)

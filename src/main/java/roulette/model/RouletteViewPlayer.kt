/*
 * Player data with colors, plus a mutable avatar center that starts null.
 */
package roulette.model

import android.graphics.PointF

data class RouletteViewPlayer(
    val playerId: Long,
    val avatarUrl: String,
    val playerColor: RoulettePlayerColor,
    var avatarCenter: PointF? = null
)

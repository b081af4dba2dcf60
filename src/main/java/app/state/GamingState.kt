package app.state

// 游戏状态
data class GamingState(
    val fromEngine: Boolean,
    val gameId: String
) : GameState

package app.state

// 初始化游戏状态
data class InitState(val first: Boolean = false) : GameState

package app.state

/**
 * 游戏状态基类
 */
sealed interface GameState

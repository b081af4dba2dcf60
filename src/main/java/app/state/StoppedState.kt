package app.state

// 游戏停止状态
object StoppedState : GameState

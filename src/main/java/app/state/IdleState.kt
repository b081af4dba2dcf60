package app.state

// 空闲状态
object IdleState : GameState

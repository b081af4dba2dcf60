package com.lanlatix.weparty.game.data

/**
 * The roulette panel's state as RouletteDialog derives it from the room's players: none (Prepare), one waiting for a
 * second (Created), several counting down to the start (StartCountDown), rounds under way (Playing).
 */
enum class RouletteGameStatus {
    Prepare,
    Created,
    StartCountDown,
    Playing,
}

/*
 * Lists the five states GameEngine.lifecycleState can hold.
 */
package com.lanlatix.frame.game

/**
 * gameEngine生命周期
 */
enum class LifecycleState {
    CREATE, RESUME, PAUSE, STOP, DESTROY
}

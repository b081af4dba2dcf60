/*
 * Declares the bridge for calling native game code and registering type converters; the companion
 * factory returns a GameBridgeImpl built from the game code and init check.
 */
package com.lanlatix.frame.game

/**
 * 与原生交互的桥
 */
interface GameBridge {

    companion object {

        fun createGame(gameCode: String, isGameInit: () -> Boolean): GameBridge {
            return GameBridgeImpl(gameCode, isGameInit)
        }
    }

    /**
     * 调用原生 方法
     */
    fun callGame(gameCode: String,param: Any?, callback: LoadCallback<Any>? = null)


    /**
     * 注册类型转化
     */
    fun <T, R> registerConverter(converter: Converter<T, R>)

    fun destroy()
}

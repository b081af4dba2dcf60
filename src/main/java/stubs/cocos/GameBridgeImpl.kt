// Stand-in for the game bridge to the Cocos engine's script side (GameBridge.createGame): no engine runs here, so no
// game method is registered to answer a call; each call reports APP_NO_REGISTER_HANDLE_METHOD to its callback.
package com.lanlatix.frame.game

internal class GameBridgeImpl(private val gameCode: String, private val isGameInit: () -> Boolean) : GameBridge {
    private val converters = ArrayList<Converter<*, *>>()

    override fun callGame(gameCode: String, param: Any?, callback: LoadCallback<Any>?) {
        callback?.onError(GameErrorCode.APP_NO_REGISTER_HANDLE_METHOD.code)
    }

    override fun <T, R> registerConverter(converter: Converter<T, R>) {
        converters.add(converter)
    }

    override fun destroy() {
        converters.clear()
    }
}

/*
 * Carries out network requests from the game page. The JSON string is parsed, its "data" object
 * becomes the request body, and "type" picks between a raw socket send and an HTTP POST to the
 * network service's base URL. Parse failures, a missing path, an unknown type and empty responses
 * each reject with a GameErrorCode, and a non-empty response resolves wrapped in NetworkData.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.game.GameErrorCode
import com.lanlatix.frame.util.toJsonObject
import com.lanlatix.weparty.App
import common.ResultCallback
import callback.JsCallback
import handler.BridgeHandler

/**
 * getGameMeta is called on each HTTP request, so its value at that moment is sent.
 */
class NetworkRequestMethod(private val getGameMeta: () -> String?) :
    BridgeHandler<String, NetworkData> {

    override val type: String
        get() = "onNetworkRequest"

    override fun handle(data: String, callback: JsCallback<NetworkData>?) {
        val jsonObject = data.toJsonObject()
        if (jsonObject == null) {
            callback?.reject(GameErrorCode.DATA_PARSE_ERROR.code)
            return
        }
        // Only an object under "data" counts, and a missing or non-object field gives null. An
        // empty object still passes the next check, since its text is "{}".
        val json = jsonObject.optJSONObject("data")?.toString()
        val key = "game_meta_data"
        if (json.isNullOrEmpty()) {
            callback?.reject(GameErrorCode.DATA_PARSE_ERROR.code)
            return
        }
        // optInt yields 0 when "type" is absent or not numeric, and fromType then decides the
        // branch.
        when (NetworkType.fromType(jsonObject.optInt("type"))) {
            NetworkType.SOCKET -> {
                App.instance.getNetworkService().sendRaw(json, object : ResultCallback<String> {
                    override fun onResult(result: String?) {
                        if (result.isNullOrEmpty()) {
                            callback?.reject(GameErrorCode.DATA_NULL_ERROR.code)
                        } else {
                            callback?.resolve(NetworkData(result))
                        }
                    }
                })
            }
            NetworkType.HTTP -> {
                // optString returns "" for a missing path, so an absent path and an empty one both
                // reject here.
                val path = jsonObject.optString("path")
                if (path.isNullOrEmpty()) {
                    callback?.reject(GameErrorCode.HTTP_PATH_NULL_ERROR.code)
                    return
                }
                val applicationContext = App.instance
                val baseUrl = applicationContext.getNetworkService().getBaseUrl()
                // Example: base B/ with path api/game/list gives B/game/list. A path without that
                // prefix is appended unchanged, and no separator is inserted.
                val url = baseUrl + path.removePrefix("api/")
                val params = HashMap<String, String>()
                val gameMeta = getGameMeta()
                // Both entries are added together only when meta is available; otherwise the POST
                // goes out with an empty map.
                if (gameMeta != null) {
                    params[key] = gameMeta
                    val coreKey = "core_req"
                    params[coreKey] = "1"
                }
                applicationContext.getNetworkService().post(url, params, json, object :
                    ResultCallback<String> {
                    override fun onResult(result: String?) {
                        if (result.isNullOrEmpty()) {
                            callback?.reject(GameErrorCode.DATA_NULL_ERROR.code)
                        } else {
                            callback?.resolve(NetworkData(result))
                        }
                    }
                })
            }
            NetworkType.UNKNOWN -> {
                callback?.reject(GameErrorCode.UNKNOWN_NETWORK_TYPE.code)
            }
        }
    }
}

/*
 * Callback that receives the string list of one config type after a refresh.
 */
package com.lanlatix.weparty.config

interface GlobalConfigListener {
    fun onConfigGet(configType: GlobalConfigType, configs: List<String>)
}

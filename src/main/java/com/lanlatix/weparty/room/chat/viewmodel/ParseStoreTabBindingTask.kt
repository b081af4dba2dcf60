/*
 * Turns a JSON string into a SayHiConfig through the frame fromJson extension.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.frame.data.json.fromJson
import app.chat.message2.SayHiConfig

internal suspend fun parseSayHiConfig(configJson: String): SayHiConfig? {
    return configJson.fromJson(SayHiConfig::class.java)
}

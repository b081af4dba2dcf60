package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.frame.data.json.fromJson
import chatdata.StoreTabBinding

private suspend fun ParseStoreTabBindingTask(configJson: String): StoreTabBinding? {
    // No dispatcher switch here, so parsing runs in the caller's context.
    return fromJson(configJson, StoreTabBinding::class.java)
}

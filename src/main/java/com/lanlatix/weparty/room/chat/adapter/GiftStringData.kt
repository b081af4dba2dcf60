package com.lanlatix.weparty.room.chat.adapter

/** One gift of a newcomer gift row: its placeholder in the text, its image and its count's text. */
data class GiftStringData(val placeholder: String, val url: String, val countDesc: String)

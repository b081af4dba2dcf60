package levelitem

import com.lanlatix.weparty.module.medal.data.MedalData

/** A level's honor medal: reached when the user's level is at the config's top level; received when claimed. */
data class MedalItem(
    val level: Int,
    val name: String,
    val url: String,
    val isReached: Boolean,
    val medal: MedalData,
    val isReceived: Boolean,
)

package com.lanlatix.weparty.skin.data

/**
 * The palette a skin asks for: LIGHT (dark text, the default skin's) or DARK (light text on a dark skin).
 */
enum class SkinType {
    LIGHT,
    DARK,
}

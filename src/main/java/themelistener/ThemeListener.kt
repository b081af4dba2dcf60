package themelistener

import com.lanlatix.weparty.module.theme.data.ThemeResource
import com.lanlatix.weparty.theme.data.ThemeInfo

/**
 * Listener of the theme manager, called on the main thread: the user's theme list after each load, and the
 * current room's theme after it changed (an empty resource when the room's theme expired).
 */
interface ThemeListener {

    fun setThemeList(themes: List<ThemeInfo>)

    fun setThemeResource(themeResource: ThemeResource)
}

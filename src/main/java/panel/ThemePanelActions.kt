package panel

import com.lanlatix.weparty.theme.data.ThemeInfo

/** The room theme panel's actions on its grid entries. */
interface ThemePanelActions {

    fun onAddThemeClick()

    fun onDeleteThemeClick(themeInfo: ThemeInfo)

    fun onThemeClick(themeInfo: ThemeInfo)
}

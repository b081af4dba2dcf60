package theme

import androidx.lifecycle.o00000O0_2

import app.common.Result2

import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.module.theme.data.ThemeResource

interface ThemeRepository {

    /**
     * isRefresh may be null as well as true or false; failures arrive inside Result2.
     */
    fun loadThemes(category: String, isRefresh: Boolean?): o00000O0_2<Result2<List<ThemeInfo>>>

    /**
     * Unlike loadThemes, this carries a plain list with no Result2 error state.
     */
    fun getThemes(): o00000O0_2<List<ThemeInfo>>

    fun prefetchThemes(type: ThemePreFetchType?)

    fun useTheme(theme: ThemeInfo): o00000O0_2<Result2<Any>>

    fun removeTheme(themeId: Long): o00000O0_2<Result2<Any>>

    fun searchThemes(category: String, isRefresh: Boolean?): o00000O0_2<Result2<List<ThemeInfo>>>

    // 获取动态主题资源信息
    fun getThemeConfig(): o00000O0_2<ThemeResource>

    // 获取动态主题资源
    fun getResourceUrl(dynamicThemeType: String, dynamicThemeResourceType: DynamicThemeResourceType): o00000O0_2<Result2<String>>
}

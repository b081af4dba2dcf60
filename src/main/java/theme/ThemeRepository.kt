/*
 * Theme data access returning LiveData: loading and searching themes by category with an optional
 * refresh flag, observing the theme list, prefetching, applying or removing a theme, and reading
 * the dynamic theme config and per-resource URLs.
 */
package theme

import androidx.lifecycle.LiveData

import app.common.Result2

import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.module.theme.data.ThemeResource

interface ThemeRepository {

    fun loadThemes(category: String, isRefresh: Boolean?): LiveData<Result2<List<ThemeInfo>>>

    fun getThemes(): LiveData<List<ThemeInfo>>

    fun prefetchThemes(type: ThemePreFetchType?)

    /**
     * Applying and removing report only success or failure, with no typed payload.
     */
    fun useTheme(theme: ThemeInfo): LiveData<Result2<Any>>

    fun removeTheme(themeId: Long): LiveData<Result2<Any>>

    fun searchThemes(category: String, isRefresh: Boolean?): LiveData<Result2<List<ThemeInfo>>>

    // 获取动态主题资源信息
    fun getThemeConfig(): LiveData<ThemeResource>

    // 获取动态主题资源
    fun getResourceUrl(dynamicThemeType: String, dynamicThemeResourceType: DynamicThemeResourceType): LiveData<Result2<String>>
}

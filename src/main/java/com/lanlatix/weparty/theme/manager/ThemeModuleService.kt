package com.lanlatix.weparty.theme.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.map
import app.common.Result2
import com.lanlatix.weparty.module.theme.IThemeService
import com.lanlatix.weparty.module.theme.ThemeModule
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.module.theme.data.ThemeResource
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.viewmodel.getThemeViewModel
import resource.toResult2
import theme.ThemeRepository

/**
 * The theme module's service (module ThemeModule's IThemeService), written from its callers (no file implements the
 * module's ThemeRepository): the theme previews' resource file is the owner's theme view model's download. The
 * repository's members no built file calls answer nothing, and the module's other members keep its fallback answers.
 */
class ThemeModuleService : IThemeService by ThemeModule.emptyService() {

    override fun getService(): IThemeService = this

    override fun createThemeView(owner: LifecycleOwner): ThemeRepository {
        val viewModel = getThemeViewModel(owner as ViewModelStoreOwner)
        return object : ThemeRepository {
            override fun getResourceUrl(dynamicThemeType: String, dynamicThemeResourceType: DynamicThemeResourceType): LiveData<Result2<String>> =
                viewModel.downloadTheme(dynamicThemeType, dynamicThemeResourceType).map { it.toResult2() }

            override fun loadThemes(category: String, isRefresh: Boolean?): LiveData<Result2<List<ThemeInfo>>> = MutableLiveData()
            override fun getThemes(): LiveData<List<ThemeInfo>> = MutableLiveData()
            override fun prefetchThemes(type: ThemePreFetchType?) {}
            override fun useTheme(theme: ThemeInfo): LiveData<Result2<Any>> = MutableLiveData()
            override fun removeTheme(themeId: Long): LiveData<Result2<Any>> = MutableLiveData()
            override fun searchThemes(category: String, isRefresh: Boolean?): LiveData<Result2<List<ThemeInfo>>> = MutableLiveData()
            override fun getThemeConfig(): LiveData<ThemeResource> = MutableLiveData()
        }
    }
}

package com.lanlatix.weparty.theme.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.module.theme.data.ThemeResource
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.data.ThemePreFetchType
import resource.Resource

/**
 * The room-theme screens' view model: the user's themes (add from an image or a video, delete, put in the room)
 * and the current room's theme.
 */
interface IThemeViewModel {

    fun addStaticTheme(imgPath: String): LiveData<Resource<List<ThemeInfo>>>

    fun addDynamicTheme(videoPath: String): LiveData<Resource<List<ThemeInfo>>>

    fun downloadTheme(themeResUrl: String, dynamicThemeResourceType: DynamicThemeResourceType): LiveData<Resource<String>>

    /** Loads the user's themes (they arrive in getThemeList) and prefetches the images of the given type. */
    fun preFetchTheme(type: ThemePreFetchType?)

    fun getThemeList(): LiveData<List<ThemeInfo>>

    fun deleteTheme(themeId: Long): LiveData<Resource<Any>>

    /** The current room's theme, each time it changes. */
    fun getThemeResource(): LiveData<ThemeResource>

    /** Puts the theme in the user's room. */
    fun updateTheme(themeInfo: ThemeInfo): LiveData<Resource<Any>>
}

package com.lanlatix.weparty.skin.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.module.skin.data.UserSkinOpType
import com.lanlatix.weparty.skin.data.SkinListInfo
import com.lanlatix.weparty.skin.data.SkinType
import java.util.EnumMap
import resource.Resource
import skindata.SkinInfo

/**
 * The app skin as the screens see it: the skin in use, its resource files by type (resource type -> file suffix ->
 * path), the skins on offer, and using one.
 */
interface SkinViewModel2 {
    val skinState: SkinInfo?

    fun getCurrentSkinResources(resourceTypeSet: Set<SkinResourceType>): LiveData<EnumMap<SkinResourceType, Map<String, String>>>

    fun loadCurrentSkin(useForegroundPath: Boolean)

    fun getSkinResourcesLiveData(): LiveData<EnumMap<SkinResourceType, Map<String, String>>>

    fun getCachedSkinResources(): EnumMap<SkinResourceType, Map<String, String>>?

    fun setCachedSkinResources(map: EnumMap<SkinResourceType, Map<String, String>>?)

    fun getAppSkinList()

    fun loadSkinList(): LiveData<Resource<List<SkinListInfo>>>

    fun applySkin(skinInfo: SkinListInfo)

    fun useSkin(goodId: Long, opType: UserSkinOpType): LiveData<Resource<Boolean>>

    fun loadSkinLoading(): LiveData<Boolean>

    fun getSkinType(): SkinType
}

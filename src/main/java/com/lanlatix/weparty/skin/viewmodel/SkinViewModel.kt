/*
 * Connects the skin manager to the UI through LiveData and caches the latest skin resource map.
 * The ViewModel registers as a SkinListener at init and unregisters in onCleared. Pushed resource
 * changes update the cache and resourcesLiveData. Requests run as coroutines in scope() and post
 * their results. getCurrentSkinResources and useSkin return a fresh event LiveData for each call,
 * while the skin list and loading flag go to shared fields.
 */
package com.lanlatix.weparty.skin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.skin.data.SkinListInfo
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.data.SkinType
import com.lanlatix.weparty.module.skin.data.UserSkinOpType
import com.lanlatix.weparty.skin.manager.getSkinManager
import errors.apiFailure
import java.util.EnumMap
import kotlinx.coroutines.launch
import skinlistener.SkinListener
import resource.Resource
import skindata.SkinInfo

class SkinViewModel : BaseViewModel(), SkinViewModel2, SkinListener {
    /**
     * A getter, so getSkinManager() is called on every access instead of the result being stored
     * once.
     */
    private val skinManager get() = getSkinManager()

    /**
     * Stays null until the first fetch or listener push fills it.
     */
    private var currentResources: EnumMap<SkinResourceType, Map<String, String>>? = null

    override val skinState: SkinInfo?
        get() = skinManager.getCurrentSkinInfo()

    /**
     * These fields are typed as read-only LiveData, and in this class their values are set only
     * through postValue.
     */
    private val resourcesLiveData: LiveData<EnumMap<SkinResourceType, Map<String, String>>> = MutableLiveData()
    private val skinListLiveData: LiveData<Resource<List<SkinListInfo>>> = MutableLiveData()
    private val loadingLiveData: LiveData<Boolean> = MutableLiveData()

    override fun getCurrentSkinResources(resourceTypeSet: Set<SkinResourceType>): LiveData<EnumMap<SkinResourceType, Map<String, String>>> {
        // Each call gets its own LiveData, so a caller sees only the result of its own request.
        val live = MutableEventLiveData<EnumMap<SkinResourceType, Map<String, String>>>()
        scope().launch {
            val map = skinManager.getResourceMap(resourceTypeSet)
            // The fetched map fills the cache only while the cache is empty, so a map already
            // pushed by the listener is kept. The fetched map is still posted to this caller.
            getCachedSkinResources() ?: run {
                setCachedSkinResources(map)
            }
            postValue(live, map)
        }

        return live
    }

    override fun loadCurrentSkin(useForegroundPath: Boolean) {
        skinManager.getCurrentSkin(useForegroundPath)
    }

    override fun getSkinResourcesLiveData() = resourcesLiveData
    override fun onSkinResourceChanged(map: EnumMap<SkinResourceType, Map<String, String>>) {
        setCachedSkinResources(map)
        postValue(getSkinResourcesLiveData(), map)
    }

    override fun getCachedSkinResources() = currentResources

    override fun setCachedSkinResources(map: EnumMap<SkinResourceType, Map<String, String>>?) {
        currentResources = map
    }

    override fun getAppSkinList() {
        scope().launch {
            // A Success whose inner data is null becomes Failure(CommonDataNullError), so
            // observers of the shared list LiveData never get a Success holding null.
            postValue(loadSkinList(), when(val newData = skinManager.getSkinList()) {
                is Resource.Success -> {
                    newData.data.data?.run {
                        Resource.Success(this)
                    } ?: Resource.Failure(CommonDataNullError())
                }

                is Resource.Failure -> {
                    Resource.Failure(newData.error)
                }
            })
        }
    }

    override fun loadSkinList() = skinListLiveData

    override fun applySkin(skinInfo: SkinListInfo) {
        skinManager.useCurrentSkin(SkinInfo(skinInfo))
    }

    fun removeSkin(skinListInfo: SkinListInfo) {
        skinManager.updateLocalSkin(skinListInfo)
    }
    override fun useSkin(goodId: Long, opType: UserSkinOpType) : LiveData<Resource<Boolean>> {
        val live = MutableEventLiveData<Resource<Boolean>>()
        scope().launch {
           // On success the loading flag is posted as true before the result. On failure the
           // server code is wrapped by apiFailure with the "skin" tag.
           when (val newData = skinManager.updateUserSkin(goodId, opType)) {
               is Resource.Success -> {
                   showLoading()
                   postValue(live, Resource.Success(true))
               }

               is Resource.Failure -> {
                   postValue(live, Resource.Failure(apiFailure("skin", newData.error.serverCode)))
               }
           }
        }
        return live
    }

    fun showLoading() {
        postValue(loadSkinLoading(), true)
    }

    override fun loadSkinLoading() = loadingLiveData

    override fun getSkinType(): SkinType = skinManager.skinType

    /**
     * This init block comes after every property initializer, so the LiveData fields already exist
     * before any listener callback can post to them.
     */
    init {
        skinManager.addListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the manager from calling back into, and keeping a reference to, a
        // cleared ViewModel.
        skinManager.removeListener(this)
    }
}

/*
 * Serves user decoration items to the UI as LiveData, fetching them through the shared decor
 * manager inside viewModelScope coroutines. getDecor, getBatchDecor and updateUserConfig each
 * create a fresh LiveData, ask the manager, and post one Resource to it. Before posting, an
 * AvatarFrameDecor with a non-empty svgaUrl is run through the SVGA parser and rebuilt with the
 * parsed result. The ViewModel also listens to the manager, so onDecorChanged forwards pushed
 * change maps to decorData. The listener is added at construction and removed in onCleared.
 */
package com.lanlatix.weparty.profile.decorate.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.profile.viewmodel.UserDecorViewModel2
import app.decor.DecorItem
import decor.AvatarFrameDecor
import kotlinx.coroutines.launch
import decorlistener.DecorListener
import resource.Resource

class UserDecorViewModel : BaseViewModel(), UserDecorViewModel2, DecorListener {

    // Registered before decorData is created
    init {
        getUserDecorManager().addListener(this)
    }

    /**
     * Keyed by user id, then by decor type; it is filled only by manager change pushes through
     * onDecorChanged, not by the fetch methods.
     */
    private val decorData: EventLiveData<Map<Long, Map<DecorType, DecorItem>>> = EventLiveDataImpl()

    override fun getDecorLiveData(): EventLiveData<Map<Long, Map<DecorType, DecorItem>>> {
        return decorData
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering keeps the manager from calling back into a ViewModel that has been
        // cleared.
        getUserDecorManager().removeListener(this)
    }

    override fun getDecor(
        uid: Long,
        decorType: DecorType,
        cache: Boolean
    ): LiveData<Resource<DecorItem>> {
        // Each call gets its own LiveData, which stays empty until the coroutine posts; if
        // viewModelScope is cancelled first, nothing is posted.
        val data = MutableEventLiveData<Resource<DecorItem>>()
        viewModelScope.launch {
            val result = getUserDecorManager().getDecor(uid, decorType, cache)
            when (result) {
                is Resource.Success -> {
                    val value = result.data
                    // SVGA decors are parsed before they are delivered
                    if (value is AvatarFrameDecor && value.svgaUrl.isNotEmpty()) {
                        // The parser returns a Resource; on Success its data becomes the parsed
                        // field of the rebuilt decor, and on Failure that failure is posted in
                        // place of the manager's success.
                        val parsResult = getParser().OooOoo0(value.svgaUrl)
                        when (parsResult) {
                            is Resource.Success -> {
                                // Copies URL, type and extra config unchanged, adds the parsed
                                // data, and builds a dynamic entity from extraConfig, which stays
                                // null when extraConfig is null.
                                val newValue = AvatarFrameDecor(
                                    value.svgaUrl,
                                    value.decorType,
                                    value.extraConfig,
                                    parsResult.data,
                                    value.extraConfig?.createSVGADynamicEntity()
                                )
                                postDecorResult(data, Resource.Success(newValue))
                            }
                            is Resource.Failure -> postDecorResult(data, parsResult)
                        }
                    } else {
                        postDecorResult(data, result)
                    }
                }
                is Resource.Failure -> postDecorResult(data, result)
            }
        }
        return data
    }

    override fun getBatchDecor(
        uidSet: Set<Long>,
        decorType: DecorType,
        cache: Boolean
    ): LiveData<Resource<Map<Long, DecorItem>>> {
        val data = MutableEventLiveData<Resource<Map<Long, DecorItem>>>()
        viewModelScope.launch {
            // A Failure for the whole batch is passed through as is; per-user parse failures are
            // handled inside the Success branch.
            val decorResult = getUserDecorManager().getBatchDecors(uidSet, decorType, cache)
            when (decorResult) {
                is Resource.Success -> {
                    val returnMap = mutableMapOf<Long, DecorItem>()
                    decorResult.data.forEach { entry ->
                        var value: DecorItem? = entry.value
                        // Decors whose SVGA fails to parse are left out
                        if (value is AvatarFrameDecor && value.svgaUrl.isNotEmpty()) {
                            // Parsing runs one entry at a time, in sequence, within the same
                            // coroutine.
                            val parsResult = getParser().OooOoo0(value.svgaUrl)
                            when (parsResult) {
                                is Resource.Success -> {
                                    val newValue = AvatarFrameDecor(
                                        value.svgaUrl,
                                        value.decorType,
                                        value.extraConfig,
                                        parsResult.data,
                                        value.extraConfig?.createSVGADynamicEntity()
                                    )
                                    // The rebuilt decor replaces the raw one, so the result map
                                    // holds parsed frames only.
                                    value = newValue
                                }
                                else -> value = null
                            }
                        }
                        // Entries set to null are skipped, so with three users and one failed
                        // parse, the map has two entries.
                        value?.apply {
                            returnMap[entry.key] = this
                        }
                    }
                    // Success is posted even when every parse failed; in that case the map is
                    // empty.
                    postDecorResult(data, Resource.Success(returnMap))
                }
                is Resource.Failure -> postDecorResult(data, decorResult)
            }
        }
        return data
    }

    override fun updateUserConfig(
        configType: DecorType,
        configValue: String
    ): LiveData<Resource<DecorItem>> {
        val data = MutableEventLiveData<Resource<DecorItem>>()
        viewModelScope.launch {
            // The same SVGA enrichment as getDecor is applied to the item returned after the
            // config update.
            val configResult = getUserDecorManager().updateUserConfig(configType, configValue)
            when (configResult) {
                is Resource.Success -> {
                    val value = configResult.data
                    if (value is AvatarFrameDecor && value.svgaUrl.isNotEmpty()) {
                        val parsResult = getParser().OooOoo0(value.svgaUrl)
                        when (parsResult) {
                            is Resource.Success -> {
                                val newValue = AvatarFrameDecor(
                                    value.svgaUrl,
                                    value.decorType,
                                    value.extraConfig,
                                    parsResult.data,
                                    value.extraConfig?.createSVGADynamicEntity()
                                )
                                postDecorResult(data, Resource.Success(newValue))
                            }
                            is Resource.Failure -> postDecorResult(data, parsResult)
                        }
                    } else {
                        postDecorResult(data, configResult)
                    }
                }
                is Resource.Failure -> postDecorResult(data, configResult)
            }
        }
        return data
    }

    override fun onDecorChanged(map: Map<Long, Map<DecorType, DecorItem>>) {
        // The manager's map is posted without SVGA parsing, unlike the fetch methods.
        postDecorResult(getDecorLiveData(), map)
    }

    /**
     * Delegates to setLiveDataValue, so all results go through one path and the type parameter
     * ties each value to its LiveData type.
     */
    private fun <T> postDecorResult(liveData: LiveData<T>, value: T) = setLiveDataValue(liveData, value)
}

/*
 * Decodes an SVGA animation from a URL with the shared parser inside the view model's coroutine
 * scope. It returns a LiveData at once, and the decoded entity is sent to it later.
 */
package com.lanlatix.frame.effect.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.opensource.svgaplayer.SVGAVideoEntity
import resource.Resource
import kotlinx.coroutines.launch

class EffectViewModel : BaseViewModel() {

    fun decodeFromURL(url: String): LiveData<SVGAVideoEntity> {
        val entityLiveData = MutableEventLiveData<SVGAVideoEntity>()
        scope().launch {
            val resource = getParser().OooOoo0(url)
            val data = when (resource) {
                is Resource.Success -> {
                    resource.data
                }

                is Resource.Failure -> {
                    // A failed decode still sends a value, so observers receive null rather than
                    // nothing.
                    null
                }
            }
            entityLiveData.send(data)
        }
        return entityLiveData
    }
}

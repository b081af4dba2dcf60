/*
 * Loads the quick-chat texts from the global config and hands them to observers as LiveData.
 */
package com.lanlatix.weparty.zalvovo.chat.viewmodel

import androidx.lifecycle.LiveData
import app.cocos.gameflow.QuickText
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import kotlinx.coroutines.launch

class QuickChatViewModel : BaseViewModel() {
    fun getQuickText(): LiveData<List<QuickText>> {
        val liveData = SingleEventLiveData<List<QuickText>>()
        // The config lookup suspends, so the caller gets the LiveData back empty at once and it
        // receives the list only when this coroutine finishes.
        scope().launch {
            val list = globalConfigManager.suspendGetConfigList(
                GlobalConfigType.GLOBAL_GAME_QUICK_MESSAGE, QuickText::class.java
            )
            emit(liveData, list)
        }
        return liveData
    }
}

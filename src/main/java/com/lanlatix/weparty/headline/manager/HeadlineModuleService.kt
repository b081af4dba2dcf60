package com.lanlatix.weparty.headline.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.level.mvvm.LiveDataProvider
import app.room.model.GlobalRoomBroadcastNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.headline.HeadlineModule
import com.lanlatix.weparty.module.headline.IHeadlineService

/**
 * The headline module's service (module HeadlineModule's IHeadlineService), written from its caller (no file
 * implements the module's LiveDataProvider): the global room broadcasts (push GLOBAL_ROOM_BROADCAST, all of their
 * payloads, such as a user reported) while the owner lives.
 */
class HeadlineModuleService : IHeadlineService by HeadlineModule.emptyService() {

    override fun getService(): IHeadlineService = this

    override fun observeHeadlineOp(owner: LifecycleOwner): LiveDataProvider {
        val broadcasts = NoSendCacheMutableLiveData<GlobalRoomBroadcastNotify>()
        val listener = object : NotifyListener<GlobalRoomBroadcastNotify>() {
            override fun getUri(): String = "GLOBAL_ROOM_BROADCAST"

            override fun onNotify(data: GlobalRoomBroadcastNotify) = broadcasts.postValue(data)
        }
        App.instance.getNetworkService().subscribeNotify(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = App.instance.getNetworkService().unsubscribeNotify(listener)
        })
        return object : LiveDataProvider {
            override fun getLiveData() = broadcasts
        }
    }
}

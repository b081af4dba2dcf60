package com.lanlatix.weparty.game

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.game.service.RedPacketService
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.game.miccharmpk.manager.micCharmPKManager
import com.lanlatix.weparty.game.redpacket.manager.getRedPacketManager
import com.lanlatix.weparty.game.redpacket.viewmodel.RedPacketViewModel
import com.lanlatix.weparty.game.rocket.floatview.RocketHeadlineFloatData
import com.lanlatix.weparty.game.rocket.floatview.RocketHeadlineFloatView
import com.lanlatix.weparty.game.rocket.manager.getRocketManager
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.IGameService
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import floatdata.FloatData

/**
 * The game module's service, loaded by GameModule (META-INF/services): it hands each call on to the game managers and
 * view models; the members nothing in the program reaches keep GameModule's fallback answers.
 */
class GameServiceImpl : IGameService by GameModule.emptyService() {

    override fun release() = getRocketManager().release()

    override fun reset() = micCharmPKManager.clear()

    /** The room's red packets, kept by the owner's RedPacketViewModel. */
    override fun bindGameEvent(owner: LifecycleOwner): RedPacketService =
        ViewModelProvider(owner as ViewModelStoreOwner, DefaultViewModelFactory())[RedPacketViewModel::class.java]

    /** The packet the room shows now (null when none), kept so a new pull of the queue keeps its opened mark. */
    override fun onRedPacketReceived(data: RedPacketInfo?) = getRedPacketManager().saveLocalRedPacketInfo(data)

    override fun createFloatView(data: FloatData): BaseFloatView? =
        (data as? RocketHeadlineFloatData)?.let { RocketHeadlineFloatView(it) }

    override fun getService(): IGameService = this
}

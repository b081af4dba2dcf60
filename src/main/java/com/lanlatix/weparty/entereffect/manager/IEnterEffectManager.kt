package com.lanlatix.weparty.entereffect.manager

import com.lanlatix.frame.download.task.TaskPriority
import listener.EnterEffectListener
import resource.Resource
import roomenter.TransferRecord

/**
 * The room entry effects: listens to the entry push once init() ran, hands due entries to its listeners (or keeps
 * them until takePendingEffects while none listens) and downloads the effect files.
 */
interface IEnterEffectManager {

    fun init()

    fun addListener(listener: EnterEffectListener)

    fun removeListener(listener: EnterEffectListener)

    fun takePendingEffects(): Map<Long, TransferRecord>

    suspend fun downloadResource(url: String, priority: TaskPriority): Resource<String>
}

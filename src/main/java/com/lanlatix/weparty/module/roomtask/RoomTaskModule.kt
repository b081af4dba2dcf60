/*
 * Singleton for the "roomtask" feature that implements its own service interface and forwards each
 * call to the service obtained through BaseDynamicModule.
 */
package com.lanlatix.weparty.module.roomtask

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.roomtask.viewmodel.RoomTaskViewModel

object RoomTaskModule : BaseDynamicModule<IRoomTaskService>(IRoomTaskService::class), IRoomTaskService {
    override fun getFeatureName(): String {
        return "roomtask"
    }

    // Stub service whose members all return null
    override fun emptyService(): IRoomTaskService {
        return object : IRoomTaskService {
            override fun getService(): IRoomTaskService? {
                return null
            }

            override fun getViewModel(owner: LifecycleOwner): RoomTaskViewModel? {
                return null
            }
        }
    }

    /**
     * Returns null whenever getService() yields the stub built by emptyService.
     */
    override fun getViewModel(owner: LifecycleOwner): RoomTaskViewModel? {
        return getService().getViewModel(owner)
    }
}

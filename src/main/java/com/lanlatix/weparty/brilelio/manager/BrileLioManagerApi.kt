package com.lanlatix.weparty.brilelio.manager

import app.brilelio.data.BrileLioConfig
import app.brilelio.data.BrileLioLevelConfig
import app.brilelio.data.GuardSuccessNotify

/** The guard treasure of the rooms (BrileLioManager): its config, whether the user may guard, and its pushes. */
interface BrileLioManagerApi {
    fun addListener(listener: BrileLioManagerObserver)
    fun removeListener(listener: BrileLioManagerObserver)
    fun clear()
    fun findItemByType(type: Int): BrileLioLevelConfig?
    suspend fun loadBrileLioConfig(isInit: Boolean): Boolean
    fun isBrileLioAvailable(): Boolean

    /** Loads the config from the server again (the home asks for it as it starts). */
    fun refreshBrileLio()

    /** Told on the main thread of a new config and of a treasure guarded. */
    interface BrileLioManagerObserver {
        fun updateConfig(config: BrileLioConfig)
        fun sendNotify(notify: GuardSuccessNotify)
    }
}

package com.lanlatix.weparty.medal.manager

import com.lanlatix.weparty.module.medal.data.MedalData

/**
 * The medals: their catalog by id, and the queue of medals just achieved, shown one at a time to the listeners.
 */
interface MedalService {
    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun showNextMedalAchieveRecord(isDismiss: Boolean, medalId: Long?)

    suspend fun getMedalDataBy(medalIds: List<Long>): Map<Long, MedalData>

    fun prepare()

    /** Told of each achieved medal when it comes to the head of the queue. */
    interface Listener {
        fun onMedalAchieved(medal: MedalData) {}
    }
}

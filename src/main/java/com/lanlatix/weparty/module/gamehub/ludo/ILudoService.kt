/*
 * Defines the Ludo feature's service: a suspending game-state query for a room and a
 * lifecycle-bound view-model lookup that may return null.
 */
package com.lanlatix.weparty.module.gamehub.ludo

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel

interface ILudoService: ServiceHolder<ILudoService> {

    suspend fun queryGameState(tag: String, roomId: Long): Result2<out Any?>

    fun bindViewModel(owner: LifecycleOwner): LudoViewModel?

}

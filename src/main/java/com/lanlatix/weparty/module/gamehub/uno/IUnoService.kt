/*
 * Declares the Uno feature's service contract, typed as a ServiceHolder of itself. It offers a
 * suspend dialog request and a lookup of the game data source for a lifecycle owner.
 */
package com.lanlatix.weparty.module.gamehub.uno

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import com.lanlatix.frame.aab.ServiceHolder
import game.uno.api.UnoGameDataSource

interface IUnoService : ServiceHolder<IUnoService> {

    suspend fun requestDialog(key: String, id: Long): Result2<Any?>

    fun getGameViewModel(owner: LifecycleOwner): UnoGameDataSource?
}

/*
 * Declares the domino feature's service contract: a ServiceHolder of its own type that also hands
 * out a ZalvoVoDataSource, typed by DominoGameType, DominoGameMode, DominoMagicMode and
 * DominoPlayerCount, for a given LifecycleOwner.
 */
package com.lanlatix.weparty.module.gamehub.domino

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameMode
import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameType
import com.lanlatix.weparty.module.gamehub.domino.data.DominoMagicMode
import com.lanlatix.weparty.module.gamehub.domino.data.DominoPlayerCount

/**
 * ServiceHolder takes this interface as its type argument, so getService is typed as
 * IDominoService, as the empty implementation in DominoModule shows.
 */
interface IDominoService : ServiceHolder<IDominoService> {

    /**
     * May return null, as the implementation built in DominoModule.emptyService does.
     */
    fun getViewModel(owner: LifecycleOwner): ZalvoVoDataSource<DominoGameType, DominoGameMode, DominoMagicMode, DominoPlayerCount>?
}

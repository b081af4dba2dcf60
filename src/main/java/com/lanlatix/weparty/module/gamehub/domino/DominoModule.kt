/*
 * Exposes the domino feature's view-model lookup through a singleton that both extends
 * BaseDynamicModule and implements IDominoService itself. Its own getViewModel forwards to
 * getService(), which the base class supplies, while emptyService builds an implementation whose
 * two members both return null.
 */
package com.lanlatix.weparty.module.gamehub.domino

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameMode
import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameType
import com.lanlatix.weparty.module.gamehub.domino.data.DominoMagicMode
import com.lanlatix.weparty.module.gamehub.domino.data.DominoPlayerCount

object DominoModule : BaseDynamicModule<IDominoService>(IDominoService::class), IDominoService {
    override fun getFeatureName(): String = "domino"

    /**
     * Fallback implementation: getService and getViewModel both return null, so callers of it get
     * no view model.
     */
    override fun emptyService(): IDominoService {
        return object : IDominoService {
            override fun getService(): IDominoService? = null
            override fun getViewModel(owner: LifecycleOwner): ZalvoVoDataSource<DominoGameType, DominoGameMode, DominoMagicMode, DominoPlayerCount>? = null
        }
    }

    /**
     * Forwards to whatever service getService() returns; the result is null when that service is
     * the one built by emptyService.
     */
    override fun getViewModel(owner: LifecycleOwner): ZalvoVoDataSource<DominoGameType, DominoGameMode, DominoMagicMode, DominoPlayerCount>? {
        return getService().getViewModel(owner)
    }
}

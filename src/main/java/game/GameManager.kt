/*
 * Gets the room game view models from a ViewModelStoreOwner through ViewModelProvider.
 */
package game

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.game.rocket.viewmodel.RocketViewModel
import com.lanlatix.weparty.game.roulette.viewmodel.RouletteViewModel
import com.lanlatix.weparty.game.viewmodel.GameViewModel

/**
 * The room game views' view models (GameComp's game entrance banner), each kept by its owner.
 */
object GameManager {
    /**
     * ViewModelProvider returns the instance already in the owner's store, or creates and stores
     * one. Calls with the same owner therefore share one GameViewModel, while different owners get
     * separate ones.
     */
    fun getGameViewModel(owner: ViewModelStoreOwner): GameViewModel =
        ViewModelProvider(owner)[GameViewModel::class.java]

    fun getRouletteViewModel(owner: ViewModelStoreOwner): RouletteViewModel =
        ViewModelProvider(owner)[RouletteViewModel::class.java]

    fun getRocketViewModel(owner: ViewModelStoreOwner): RocketViewModel =
        ViewModelProvider(owner)[RocketViewModel::class.java]
}

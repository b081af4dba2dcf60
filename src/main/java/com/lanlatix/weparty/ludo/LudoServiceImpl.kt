/*
 * Implements LudoService mostly by delegation: game info, gaming state and data requests go to
 * ludoManager, the sound setting comes from LudoLocalService, and the level gate reads
 * ProfileManager's cached user info. The remaining members are UI helpers. They show a recharge
 * dialog on the current activity or play a button sound.
 */
package com.lanlatix.weparty.ludo

import resource.Resource
import ludoapi.ILudoViewModel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.game.GameDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.data.LudoSound
import com.lanlatix.weparty.ludo.datasource.LudoLocalService
import com.lanlatix.weparty.ludo.manager.ludoManager
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager

class LudoServiceImpl : LudoService {

    override val service: LudoService
        get() = this

    override val requiredLevel: Int
        get() = 5
    
    override fun init() {
        // Only evaluates ludoManager, so its initialization happens here rather than on first use.
        ludoManager
    }

    override var gameInfo: LudoGameInfo?
        get() = ludoManager.gameInfo
        set(value) {
            ludoManager.gameInfo = value
        }

    override val isGaming: Boolean
        get() = ludoManager.isGaming

    /**
     * The owner's ViewModelStore returns the same LudoViewModel for repeated calls with one owner.
     * The factory is used only when none exists yet.
     */
    override fun getViewModel(owner: ViewModelStoreOwner): ILudoViewModel {
        return ViewModelProvider(owner, LudoViewModelFactory())
            .get(LudoViewModel::class.java)
    }
    
    override fun isSoundEnabled(): Boolean {
        return LudoLocalService.sound
    }
    
    override fun showWalletNotSufficientDialog() {
        // Returns silently when there is no current activity or it is not a FragmentActivity,
        // because the dialog needs its supportFragmentManager.
        val fragmentActivity = AppUtil.currentActivity as? FragmentActivity ?: return
        GameDialog.Builder()
            .setHeaderTitle(ResourceUtil.getString(R.string.common_tips))
            .setMessage(ResourceUtil.getString(R.string.common_gold_coin_not_enough_dialog_msg))
            .setPositiveText(ResourceUtil.getString(R.string.common_recharge))
            .setOnPositive {
                // Navigates from the activity captured when the dialog was shown, not from the
                // activity current at click time.
                Router.build(fragmentActivity, "/wallet").navigate()
            }
            .show(fragmentActivity.supportFragmentManager)
    }
    
    override fun playButtonSound() {
        App.ctx.soundPlayer.playUISound(LudoSound.BUTTON.soundName)
    }

    override fun hasRequiredLevel(): Boolean {
        // A missing cached user counts as not qualified.
        val userInfo = ProfileManager.Defaults.userInfo ?: return false
        // With requiredLevel 5, a level 4 user fails and a level 5 user passes.
        if (userInfo.level < requiredLevel) {
            return false
        }
        return true
    }
    
    override suspend fun requestData(type: Int): Resource<out Any> = ludoManager.requestData(type)
}

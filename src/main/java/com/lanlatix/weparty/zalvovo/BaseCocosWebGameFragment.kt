/*
 * Base fragment that hosts a Cocos web game in a ZalvoVoWebView and connects its events to native
 * UI. Subclasses supply the binding, web view, safe-area view, game and URL. initViews inflates
 * the web view, moves the safe view down, attaches both views to the view model and loads the URL,
 * then calls onZalvoVoViewCreated. Three view-model streams drive native actions: game operations
 * go to overridable click handlers, player dialog data opens exit or wallet dialogs, and a user id
 * dismisses the child dialog tagged with it. onDestroy releases the web view, then tells the view
 * model the game is destroyed.
 */
package com.lanlatix.weparty.zalvovo

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.zalvovo.data.ClickAvatarOpData
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.weparty.zalvovo.data.ClickMessageOpData
import com.lanlatix.weparty.zalvovo.data.ClickMicOpData
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.ShowGameRuleOpData
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.module.wallet.data.Currency
import app.common.AppConfig
import viewext.intToIntPx
import app.cocos.gameflow.CurrencyInsufficientDialogData
import app.cocos.gameflow.ExitGameDialogData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitGameData
import app.cocos.gameflow.QuickText
import app.cocos.gameflow.UnknownDialogData
import app.quicktext.QuickTextListener
import statusbar.StatusBarHelper
import app.ui.toast.showToast

abstract class BaseCocosWebGameFragment<VM : BaseCocosWebGameViewModel<*, *, *, *>, VB : ViewBinding>(@LayoutRes layoutRes: Int) :
    BaseFragment(layoutRes), QuickTextListener {

    abstract val cocosViewModel: VM

    abstract fun contentView(): VB

    /**
     * Called before webView() or safeView() is first used in initViews, so the views it inflates
     * must be ready by then.
     */
    abstract fun inflateCocosWebView(cb: VB)

    abstract fun onZalvoVoViewCreated(cb: VB)

    abstract fun gameUrl(): String

    abstract fun zalvoVo(): Game

    abstract fun safeView(): View

    abstract fun webView(): ZalvoVoWebView

    override fun initViews() {
        super.initViews()
        // The binding is fetched once and passed to both subclass hooks.
        val cb = contentView()
        inflateCocosWebView(cb)
        fixSafeView()
        cocosViewModel.onGameReady()
        // 58 dp is converted to pixels and passed with the game inside InitGameData.
        cocosViewModel.attachGameView(webView(), safeView(), InitGameData(zalvoVo(), 58.intToIntPx()))
        // The URL loads only after the view model has the views, and before the subclass hook
        // runs.
        loadUrlAfterViewCreated()
        onZalvoVoViewCreated(cb)
        // When native is not enabled in AppConfig, a toast shows the game code and URL.
        if (!AppConfig.instance.isNativeEnabled()) {
            showToast("DEBUG: gameCode:${zalvoVo()}, gameUrl:${gameUrl()}")
        }
    }

    open fun loadUrlAfterViewCreated() {
        webView().loadUrl(gameUrl())
    }

    open fun fixSafeView() {
        val view = safeView()
        (view.layoutParams as ConstraintLayout.LayoutParams).let {
            // Top margin is the status bar height plus 44 dp in pixels; a 72 px status bar at
            // density 3 gives 72 + 132 = 204 px. The cast throws unless the safe view's parent is
            // a ConstraintLayout.
            it.topMargin = StatusBarHelper.getStatusBarHeight(context) + 44.intToIntPx()
            // Setting layoutParams again makes the view lay out with the new margin.
            view.layoutParams = it
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each view-model stream is routed to one handler: op data, dialog data and dismissal by
        // user id.
        cocosViewModel.getGameOpData().observeNoSend(viewLifecycleOwner) { opData ->
            onGameToNativeOpData(opData)
        }
        cocosViewModel.getGameInfoData().observeNoSend(viewLifecycleOwner) { gameInfo ->
            showDialog(gameInfo)
        }
        cocosViewModel.getUserIdData().observeNoSend(viewLifecycleOwner) { userId ->
            dismissDialog(userId)
        }
    }

    open fun onGameToNativeOpData(opData: GameToNativeOpData) {
        // There is no else branch, so other GameToNativeOpData types are ignored unless a subclass
        // overrides this.
        when (opData) {
            is ClickAvatarOpData -> onAvatarClick(opData.uid)
            is ClickMicOpData -> onMicClick(opData.uid)
            is ClickEmotionOpData -> onEmotionBtnClick(opData)
            is ClickMessageOpData -> onMessageBtnClick(opData)
            is ShowGameRuleOpData -> onGameRuleBtnClick(opData)
        }
    }

    open fun reload() {
        webView().loadUrl(gameUrl())
    }

    open fun onAvatarClick(uid: Long) {
        // If the router returns no fragment, nothing is shown; otherwise the dialog gets the uid
        // and the RoomGaming source.
        val dialog = Router.getFragment("/room/room_member_info")
                as BottomDialogFragment?
        dialog?.let {
            it.arguments = Bundle().apply {
                putLong("extra_uid", uid)
                putSerializable("extra_source", MemberInfoDialogSource.RoomGaming)
            }
            it.show(childFragmentManager)
        }
    }

    /**
     * The mic, emotion, message and rule handlers below are no-ops by default.
     */
    open fun onMicClick(uid: Long) {}

    open fun onEmotionBtnClick(data: ClickEmotionOpData) {}

    open fun onMessageBtnClick(data: ClickMessageOpData) {}

    open fun onGameRuleBtnClick(data: ShowGameRuleOpData) {}

    override fun onQuickTextClick(quickText: QuickText) {
        super.onQuickTextClick(quickText)
    }

    open fun showDialog(data: GamePlayersData) {
        if (data is ExitGameDialogData) {
            showExitGameDialog(data)
        } else if (data is CurrencyInsufficientDialogData) {
            val dialog = Router.getFragment("/wallet/wallet_not_enough_dialog") as BaseDialogFragment?
            dialog?.let {
                it.arguments = Bundle().apply {
                    // The type is cut to a byte, so 257 becomes 1; an unknown value falls back to
                    // Coin.
                    putByte("currency_type", (Currency.fromValue(data.type.toByte()) ?: Currency.Coin).value)
                }
                it.show(childFragmentManager)
            }
        } else if (data is UnknownDialogData) {
            // do nothing
        }
    }

    open fun showExitGameDialog(exitData: ExitGameDialogData) {}

    private fun dismissDialog(userId: Long) {
        // Dialogs are looked up by the user id as a string tag; with no match, nothing happens.
        // dismissAllowingStateLoss also works after state is saved.
        val dlg = childFragmentManager.findFragmentByTag(userId.toString()) as? DialogFragment
        dlg?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is released before the view model is told the game is destroyed.
        webView().release()
        cocosViewModel.onGameDestroy()
    }
}

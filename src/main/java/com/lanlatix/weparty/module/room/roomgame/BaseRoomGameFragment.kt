/*
 * Base fragment for in-room games that relays its view model's LiveData changes to an optional
 * ZalvoVoListener, building on BaseCocosWebGameFragment. Subclasses pick the concrete view model
 * and view binding. observeViewModel first runs the base class's setup, then adds one observer for
 * game init and one for each node-view stream. All observers are tied to viewLifecycleOwner.
 */
package com.lanlatix.weparty.module.room.roomgame

import androidx.annotation.LayoutRes
import com.lanlatix.weparty.zalvovo.BaseCocosWebGameFragment
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import zalvovo.ZalvoVoListener
import binding.ViewBinding

abstract class BaseRoomGameFragment<out VM : BaseCocosWebGameViewModel<*, *, *, *>, VB : ViewBinding>(
    @LayoutRes layoutRes: Int
) : BaseCocosWebGameFragment<VM, VB>(layoutRes) {

    /**
     * Set from outside. While it is null, every event below is dropped, because each observer
     * calls it with a safe call.
     */
    var callback: ZalvoVoListener? = null

    override fun observeViewModel() {
        super.observeViewModel()
        // Game init alone uses observeNoSend rather than observe. Only the fact of init is passed
        // on, not the observed value.
        cocosViewModel.gameInitData.observeNoSend(viewLifecycleOwner, { callback?.onGameInit() })
        // Each stream maps to one fixed NodeViewType and passes its value on unchanged. A new node
        // stream needs both a LiveData and a line here.
        cocosViewModel.dashBoardLiveData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.EMOTION_BTN, it) })
        cocosViewModel.gameRecordLiveData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.MESSAGE_BTN, it) })
        cocosViewModel.rankBtnData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.RANK_BTN, it) })
        cocosViewModel.settingBtnData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.SETTING_BTN, it) })
        cocosViewModel.bottomBtnsData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.BOTTOM_BTNS_AREA, it) })
        cocosViewModel.topBarData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.TOP_BAR_AREA, it) })
        cocosViewModel.bottomBarData.observe(viewLifecycleOwner, { callback?.onNodeViewUpdated(NodeViewType.BOTTOM_BAR_AREA, it) })
    }
}

/*
 * Shows a three-column grid of quick-text phrases above an embedded emotion panel, and points a
 * bottom arrow at the spot where the emotion was tapped. newInstance stores the tap data in the
 * arguments. initViews reads that data, places the arrow, builds the grid and attaches the routed
 * panel once. loadData then fills the grid from the activity-shared view model. Tapping a phrase
 * sends it as a quick chat message and runs the hide callback once the send succeeds.
 */
package com.lanlatix.weparty.zalvovo.chat.fragment

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message2.Message2
import app.chat.message2.QuickMsgContent
import app.cocos.gameflow.QuickText
import app.common.Result2
import app.common.lazyNone
import app.quicktext.QuickTextListener
import app.quicktext.ui.QuickTextAdapter
import app.quicktext.ui.QuickTextDiffCallback
import app.ui.decoration.GridSpacingDecoration
import viewext.intToIntPx
import app.ui.toast.showFailure
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.zalvovo.chat.viewmodel.QuickChatViewModel
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.databinding.FragmentZalvovoEmotionQuickTextBinding
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.chat.data.MessageType

class QuickChatFragment : BaseFragment(R.layout.fragment_zalvovo_emotion_quick_text), QuickTextListener {

    private val quickChatViewModel : QuickChatViewModel by activityViewModels()
    private val binding by viewBinding(FragmentZalvovoEmotionQuickTextBinding::bind)

    private val chatMessageViewModel by lazyNone { RoomModule.getVoiceController(requireActivity()) }
    private val quickTextAdapter by lazyNone { MultiTypeListAdapter<QuickText>(QuickTextDiffCallback()) }
    private var hidePanelCallback: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        // From API 33 the typed getParcelable overload is used, while older releases fall back to
        // the reified generic call; both return null when the arguments or the key are missing.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                EXTRA_COCOS_EMOTION_CLICK_OP_DATA,
                ClickEmotionOpData::class.java
            )
        } else {
            arguments?.getParcelable<ClickEmotionOpData>(EXTRA_COCOS_EMOTION_CLICK_OP_DATA)
        }
        // Without tap data the arrow keeps its layout margin. For example, position.x 300 and
        // width 100 give 250, and a 20 px tuning dimension then leaves a left margin of 230.
        data?.let {
            //点击位置减去一半的宽，得到左侧位置
            val totalLeftX = (it.position.x - it.size.width / 2).toInt()
            //指可以微调的左边距
            val fineTuningMarginLeftPx =
                ResourceHelper.getDimension(R.dimen.cocos_game_quick_chat_margin_left)
            //减去微调的左边距  得到最终距离左侧左边距
            val finalToleftPix = totalLeftX - fineTuningMarginLeftPx.toInt()
            binding.ivBottomArrow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = finalToleftPix
            }
        }
        // The QuickText item type has to be registered before the grid binds rows, so this runs
        // before the adapter is attached.
        quickTextAdapter.register(QuickText::class.java, QuickTextAdapter(this))
        binding.rcQuickText.apply {
            // The span count of 3 matches the decoration's column count, so the 6 px gaps line up
            // with the columns.
            layoutManager = GridLayoutManager(this@QuickChatFragment.context, 3, RecyclerView.VERTICAL, false)
            addItemDecoration(
                GridSpacingDecoration(
                    3,
                    6.intToIntPx(),
                    6.intToIntPx(),
                    false
                )
            )
            adapter = quickTextAdapter
        }
        // The tag check stops a second panel from being added when the view is rebuilt while the
        // child fragment manager still holds one; if the router gives null, the panel is skipped.
        if (childFragmentManager.findFragmentByTag("RoomGameEmotionPanel") == null) {
            val fragment = (Router.getFragment("/room/room_game_emotion") as BaseDialogFragment?)?:return
            childFragmentManager.beginTransaction().replace(R.id.fcv_emotion, fragment, "RoomGameEmotionPanel").commit()
        }
    }

    override fun loadData() {
        super.loadData()
        // Because the view model is activity-scoped, the list is shared with the host, and the
        // observer is tied to the view lifecycle so it stops when the view is destroyed.
        quickChatViewModel.getQuickText().observe(viewLifecycleOwner){
            quickTextAdapter.submitList(it)
        }
    }

    /**
     * If the voice controller is null, nothing is sent and nothing is observed; a failure shows a
     * toast, and a null result is ignored.
     */
    override fun onQuickTextClick(quickText: QuickText) {
        //复用聊天发消息
        chatMessageViewModel?.sendMessage(
            Message2.of(
                MessageType.QUICK_MESSAGE,
                QuickMsgContent(quickText)
            )
        )?.observe(viewLifecycleOwner){
            when (it) {
                is Result2.Success -> {
                    hidePanelCallback?.invoke()
                }

                is Result2.Failure -> showFailure(it)
                null -> {}
            }
        }
    }

    /**
     * The panel only closes after a successful send if this callback was set before the tap.
     */
    fun setHidePanelCallback(callback: (() -> Unit)) {
        this.hidePanelCallback = callback
    }

    companion object {

        const val EXTRA_COCOS_EMOTION_CLICK_OP_DATA = "extra_cocos_emotion_click_op_data"

        /**
         * The tap data goes into the arguments rather than a field, so it comes back when the
         * fragment is recreated.
         */
        fun newInstance(data: ClickEmotionOpData) : QuickChatFragment {
            val fragment = QuickChatFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_COCOS_EMOTION_CLICK_OP_DATA, data)
            }
            return fragment
        }
    }

}

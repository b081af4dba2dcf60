/*
 * Hosts the same picker as a bottom dialog in HALF mode, with no background dim, not cancelable
 * and not closed by outside touches. Closing therefore goes through the component's back view,
 * which HALF mode makes visible, or through confirm.
 */
package com.lanlatix.weparty.message.match

import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.message.R
import com.lanlatix.weparty.message.match.component.ChatMatchIntentSelectComp
import databinding.FragmentChatMatchIntentSelectBinding

class ChatMatchIntentSelectFragment : BottomDialogFragment(R.layout.fragment_chat_match_intent_select) {

    private val binding by viewBinding(FragmentChatMatchIntentSelectBinding::bind)

    override val canceledOnTouchOutside: Boolean = false
    override val dimAmount: Float = 0f
    override val cancelable: Boolean = false

    override fun initComponents() {
        super.initComponents()
        ChatMatchIntentSelectComp(this, binding.contentLayout, ChatMatchIntentSelectComp.From.HALF).attach()
    }
}

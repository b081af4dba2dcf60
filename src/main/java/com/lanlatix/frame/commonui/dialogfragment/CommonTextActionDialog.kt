/*
 * Shows a bottom dialog with a vertical list of text actions, an optional title and a cancel row.
 * The nested Builder collects each action as a ChatMessage holding an id, text and enabled flag,
 * along with the title, a height cap and a listener. build passes these through the dialog's
 * setters. The setters only store values, and initViews reads them when the view is set up, so
 * they must be called before the dialog shows. Tapping an enabled row reports its id to the
 * listener and dismisses the dialog; disabled rows get smaller grey text and no click handler.
 */
package com.lanlatix.frame.commonui.dialogfragment

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.databinding.CommonTextActionItemBinding
import com.lanlatix.frame.commonui.databinding.DialogCommonActionBinding
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import viewext.hide
import viewext.show
import model.ChatMessage

class CommonTextActionDialog : BottomDialogFragment(R.layout.dialog_common_action) {
    private val binding by viewBinding(DialogCommonActionBinding::bind)
    /**
     * Position of the next row to add. The row at 0 gets the top background, and each row's tag
     * holds its position.
     */
    private var itemIndex = 0

    private var title: String? = null
    /**
     * Values of 0 or less, including the default -1, leave the scroll area at its layout height.
     */
    private var maxContentHeight = -1

    /**
     * Receives the id given to the tapped action. The dialog drops its reference after the first
     * call, so a second tap before the dialog closes reports nothing.
     */
    interface ActionListener {
        fun onActionSelected(id: Int)
    }

    private var actionListener: ActionListener? = null
    private var textActionList: MutableList<ChatMessage> = arrayListOf()


    /**
     * Inflates one row, sets the action id as its view id and appends it to llContainer. The local
     * binding hides the dialog's own, so this.binding is needed to reach the container.
     */
    private fun addItem(id: Int, content: CharSequence, enabled: Boolean) {
        val binding = CommonTextActionItemBinding.inflate(layoutInflater, binding.root, false)
        binding.root.id = id
        binding.root.text = content
        if (itemIndex == 0) {
            binding.root.background = ResourceUtil.getDrawable(R.drawable.commonui_text_action_top)
        } else {
            binding.root.background =
                ResourceUtil.getDrawable(R.drawable.commonui_text_action_normal)
        }
        // Post-increment stores this row's position and then advances the counter for the next
        // row.
        binding.root.tag = itemIndex++
        if (enabled) {
            binding.root.isEnabled = true
            binding.root.setOnClickListener {
                actionListener?.onActionSelected(id)
                actionListener = null
                dismiss()
            }
            binding.root.setTextColor(ResourceUtil.getColor(R.color.black))
            binding.root.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            binding.root.isEnabled = false
            binding.root.setTextColor(ResourceUtil.getColor(R.color.color_AAAAAA))
            binding.root.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        this.binding.llContainer.addView(binding.root)
    }


    override fun initViews() {
        super.initViews()
        binding.tvCancel.setOnClickListener { dismiss() }

        // Caps the scroll area only when the rows would overflow it at 56dp each. For example, if
        // dp2px(56f) gives 168 and there are 10 actions, 1680 exceeds a cap of 1200, so the scroll
        // is set to 1200; with 5 actions (840) it keeps its layout height.
        if (maxContentHeight > 0 && ScreenUtil.dp2px(56f) * textActionList.size > maxContentHeight) {
            binding.scroll.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = maxContentHeight
            }
        }
        title?.let {
            binding.tvTitle.show()
            binding.vTitleBottom.show()
            binding.tvTitle.text = it
        } ?: run {
            binding.tvTitle.hide()
            binding.vTitleBottom.hide()
        }

        textActionList.forEach { action ->
            addItem(action.id, action.content, action.enabled)
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so changes made to it before initViews
     * appear as rows.
     */
    fun setActionList(list: MutableList<ChatMessage>) {
        textActionList = list
    }

    /**
     * Chained setters that gather the options. Each addItem appends, so rows keep the order they
     * were added in, and duplicate ids are kept.
     */
    class Builder {
        private var listener: ActionListener? = null
        private var title: String? = null
        private var maxContentHeight = -1
        private var actionList = mutableListOf<ChatMessage>()

        /**
         * 添加选项和内容
         */
        fun addItem(id: Int, resourceId: Int, enabled: Boolean = true): Builder {
            // The string resource is resolved here, when the item is added, not when the dialog
            // shows.
            val message = ChatMessage(
                id,
                ResourceUtil.getString(resourceId),
                enabled
            )
            actionList.add(message)
            return this
        }

        fun addItem(id: Int, content: CharSequence, enabled: Boolean = true): Builder {
            val message = ChatMessage(
                id,
                content,
                enabled
            )
            actionList.add(message)
            return this
        }

        fun setListener(listener: ActionListener?): Builder {
            this.listener = listener
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMaxContentHeight(maxContentHeight: Int): Builder {
            this.maxContentHeight = maxContentHeight
            return this
        }

        fun build(): CommonTextActionDialog {
            val dialog = CommonTextActionDialog()
            dialog.setTitle(title)
            dialog.setMaxContentHeight(maxContentHeight)
            dialog.setListener(listener)
            dialog.setActionList(actionList)
            return dialog
        }
    }

    fun setMaxContentHeight(height: Int) {
        maxContentHeight = height
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setListener(listener: ActionListener?): CommonTextActionDialog {
        actionListener = listener
        return this
    }
}

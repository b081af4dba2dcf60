/*
 * Shows a bottom dialog with a vertical list of tappable action rows, an optional title and a
 * cancel button. Builder collects the title, listener, height cap and items, and build() hands
 * them to a new dialog through its setters. initViews reads those fields once and turns each
 * stored item into a row in llItem, in list order. A tap on an enabled row reports its view id to
 * the listener, clears the listener and dismisses the dialog. Values set after initViews has run
 * do not reach the shown views.
 */
package com.lanlatix.weparty.commonui.dialogfragment

import ui.item.ActionItem
import ui.item.TextActionItem
import ui.item.ViewActionItem
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import databinding.DialogCommonActionBinding
import app.ui.binding.ItemCommonTextActionBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class CommonTextActionDialog : BottomDialogFragment(R.layout.dialog_common_action) {

    interface ActionListener {
        fun onActionSelected(@IdRes viewId: Int)
    }

    private val binding by viewBinding(DialogCommonActionBinding::bind)

    /**
     * -1 means no cap, because only positive values limit the scroll area's height.
     */
    private var maxContentHeight = -1

    private var title: String? = null
    private var actionListener: ActionListener? = null
    private var textActionList = mutableListOf<ActionItem>()
    /**
     * Shared by both add methods as the position of the next row. It is never reset here, so it
     * keeps counting across every row added.
     */
    private var itemIndex = 0

    override fun initViews() {
        super.initViews()

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        if (title != null) {
            binding.tvTitle.setVisible()
            binding.vTitleBottom.setVisible()
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.setGone()
            binding.vTitleBottom.setGone()
        }

        // Items of any other ActionItem type get no row.
        for (actionItem in textActionList) {
            if (actionItem is TextActionItem) {
                addTextActionItem(actionItem.viewId, actionItem.content, actionItem.enable, actionItem.drawableStart)
            } else if (actionItem is ViewActionItem) {
                addCustomItem(actionItem.viewId, actionItem.itemView, actionItem.enable)
            }
        }

        // 计算总高度, 并控制弹窗最大高度
        binding.llItem.post {
            // The post runs this check after layout, when measuredHeight is known. For example,
            // with a cap of 600 and a list measuring 900, the scroll view's height is set to 600;
            // a list of 400 leaves it unchanged.
            if (maxContentHeight > 0 && binding.llItem.measuredHeight > maxContentHeight) {
                binding.scroll.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = maxContentHeight
                }
            }
        }
    }

    private fun addCustomItem(viewId: Int, itemView: View, enabled: Boolean) {
        // This id replaces any id the view already had, and it is the same id the listener
        // receives.
        itemView.id = viewId
        if (itemIndex == 0) {
            itemView.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_top)
        } else {
            itemView.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_normal)
        }
        // The tag holds the index before the increment, so the first row gets 0, the next gets 1,
        // and so on.
        itemView.tag = itemIndex++
        if (enabled) {
            itemView.isEnabled = true
            itemView.setOnClickListener {
                actionListener?.onActionSelected(viewId)
                // Clearing the listener means a second tap before the dialog is gone calls
                // nothing.
                actionListener = null
                dismiss()
            }
        } else {
            // A disabled custom view gets no click listener, and its own text styling is left
            // untouched.
            itemView.isEnabled = false
        }
        binding.llItem.addView(itemView)
    }

    private fun addTextActionItem(
        @IdRes viewId: Int,
        content: CharSequence,
        enabled: Boolean,
        drawableStart: Drawable? = null,
    ) {
        // Inflated against root only for layout params and not attached, since it is added to
        // llItem at the end.
        val itemBinding = ItemCommonTextActionBinding.inflate(layoutInflater, binding.root, false)
        itemBinding.root.id = viewId
        itemBinding.tvAction.text = content
        // A null drawableStart clears any start drawable from the layout.
        itemBinding.tvAction.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)
        if (itemIndex == 0) {
            itemBinding.root.background =
                ResourceHelper.getDrawable(R.drawable.commonui_text_action_top)
        } else {
            itemBinding.root.background =
                ResourceHelper.getDrawable(R.drawable.commonui_text_action_normal)
        }
        itemBinding.root.tag = itemIndex++
        if (enabled) {
            itemBinding.root.isEnabled = true
            itemBinding.root.setOnClickListener {
                actionListener?.onActionSelected(viewId)
                actionListener = null
                dismiss()
            }
            // Enabled rows are black at 16dp, while disabled ones below are grey at 14dp.
            itemBinding.tvAction.setTextColor(ResourceHelper.getColorForResId(R.color.black))
            itemBinding.tvAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            itemBinding.root.isEnabled = false
            itemBinding.tvAction.setTextColor(ResourceHelper.getColorForResId(R.color.color_AAAAAA))
            itemBinding.tvAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        binding.llItem.addView(itemBinding.root)
    }

    /**
     * Each add call appends to actionList, so the call order becomes the row order.
     */
    class Builder {

        private var title: String? = null
        private var actionList: MutableList<ActionItem> = mutableListOf()
        private var listener: ActionListener? = null
        private var maxContentHeight = -1

        fun build(): CommonTextActionDialog {
            val dialog = CommonTextActionDialog()
            dialog.setTitle(title)
            dialog.setMaxContentHeight(maxContentHeight)
            dialog.setListener(listener)
            // The dialog gets this same list, not a copy, so later add calls on this Builder still
            // change it until initViews reads it.
            dialog.setActionList(actionList)
            return dialog
        }

        fun addTextResource(
            viewId: Int,
            @StringRes contentId: Int,
            enabled: Boolean = true,
        ): Builder {
            // The string is resolved now, when the call is made, not when the dialog is shown.
            actionList.add(
                TextActionItem(
                    viewId,
                    ResourceHelper.getString(contentId),
                    enabled,
                ),
            )
            return this
        }

        fun addCustomView(
            viewId: Int,
            itemView: View,
            enabled: Boolean = true,
        ): Builder {
            actionList.add(ViewActionItem(viewId, itemView, enabled))
            return this
        }

        fun addTextItem(
            viewId: Int,
            content: CharSequence,
            enabled: Boolean = true,
            drawableStart: Drawable? = null,
        ): Builder {
            actionList.add(TextActionItem(viewId, content, enabled, drawableStart))
            return this
        }

        /**
         * Works like addTextItem, but enabled and drawableStart must be passed explicitly.
         */
        fun addStringItem(
            viewId: Int,
            content: String,
            enabled: Boolean,
            drawableStart: Drawable?,
        ): Builder {
            actionList.add(TextActionItem(viewId, content, enabled, drawableStart))
            return this
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withListener(listener: ActionListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Pixels, compared directly with the item list's measured height.
         */
        fun withMaxContentHeight(heightPx: Int): Builder {
            this.maxContentHeight = heightPx
            return this
        }
    }

    fun setMaxContentHeight(maxContentHeight: Int) {
        this.maxContentHeight = maxContentHeight
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Unlike the other setters, this one returns the dialog so calls can be chained.
     */
    fun setListener(actionListener: ActionListener?): CommonTextActionDialog {
        this.actionListener = actionListener
        return this
    }

    fun setActionList(list: MutableList<ActionItem>) {
        this.textActionList = list
    }
}

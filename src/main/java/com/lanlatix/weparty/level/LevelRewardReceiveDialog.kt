/*
 * Shows a full-screen dialog listing a level's reward gifts in a two-column grid and lets the user
 * claim them. onCreate reads the level string and gift list from the fragment arguments, initViews
 * builds the title, click handlers and grid, and onStart styles the window. Claiming parses the
 * level and asks the activity-scoped LevelViewModel for the reward. On Success this dialog closes
 * and a confirmation dialog is shown; on Failure an error is shown and this dialog stays open.
 */
package com.lanlatix.weparty.level

import resource.Resource
import app.ui.decoration.GridSpacingDecoration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.toIntSafely
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.data.GiftItemData
import com.lanlatix.weparty.level.databinding.DialogLevelReceiveBinding
import com.lanlatix.weparty.level.view.LevelReceiveGiftItemLayout
import com.lanlatix.weparty.level.viewmodel.LevelViewModel
import app.ui.toast.showError
import com.lanlatix.frame.util.setDebouncedClickListener

class LevelRewardReceiveDialog : BaseDialogFragment(R.layout.dialog_level_receive) {

    private val binding by viewBinding(DialogLevelReceiveBinding::bind)
    private val viewModel: LevelViewModel by activityViewModels()

    /**
     * Kept as the raw argument string and parsed to an int only when the user claims.
     */
    var level: String? = null
    var giftList: ArrayList<GiftItemData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        level = arguments?.getString("key_reward_level")
        // The safe cast yields null when the argument is missing or of another type, and the grid
        // is then left empty.
        giftList = arguments?.getSerializable("key_reward_gift_list") as? ArrayList<GiftItemData>
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the dialog and its window already exist when they are
        // styled.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        dialog?.let {
            // Without a window nothing is changed, and touches outside the dialog can still cancel
            // it.
            val window = it.window ?: return
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The transparent background lets the layout draw the whole screen, and dimAmount
            // darkens what is behind it.
            window.setBackgroundDrawable(ColorDrawable(0x00000000))
            val lp = window.attributes
            lp.gravity = Gravity.TOP
            lp.dimAmount = 0.7f
            window.attributes = lp
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun initViews() {
        binding.run {
            ivClose.setDebouncedClickListener { dismiss() }
            tvTitle.text = ResourceUtil.getString(R.string.level_gift_bag_title, level.toString())
            tvGetReward.setDebouncedClickListener {
                // Only a positive parsed level sends a request; any other result just closes the
                // dialog.
                val newLevel = level.toIntSafely()
                if (newLevel > 0) sendLevelReward(newLevel) else dismiss()
            }
        }
        giftList?.let { list ->
            if (list.size > 0) {
                val adapter = GiftAdapter(list)
                binding.rvGifts.layoutManager = GridLayoutManager(context, 2)
                // The span count of 2 matches the GridLayoutManager, and the spacing is 6dp both
                // ways.
                binding.rvGifts.addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp2px(6f), ScreenUtil.dp2px(6f), false))
                binding.rvGifts.adapter = adapter
                adapter.notifyItemRangeChanged(0, list.size)
            }
        }
    }

    private fun sendLevelReward(level: Int) {
        // Each tap starts a new request and adds another observer, and observers are removed when
        // the view is destroyed.
        viewModel.getLevelReward(level).observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                // This dialog is dismissed first, and the confirmation is shown on
                // parentFragmentManager so it stays after this dialog is gone; states other than
                // Success and Failure are ignored.
                dismiss()
                CommonDialog.Builder()
                    .setMessage(ResourceUtil.getString(R.string.level_reward_already_sent))
                    .setCancelable(false)
                    .show(parentFragmentManager)
            } else if (it is Resource.Failure) {
                showError(it.error)
            }
        }
    }

    class GiftAdapter(val gifts: List<GiftItemData>) : RecyclerView.Adapter<GiftViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            // Each cell is built in code rather than inflated.
            val layout = LevelReceiveGiftItemLayout(parent.context)
            return GiftViewHolder(layout)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.layout.bindGiftItem(gifts[position])

        }

        override fun getItemCount() = gifts.size

    }

    /**
     * The holder keeps the typed layout so onBindViewHolder can call bindGiftItem without a cast.
     */
    class GiftViewHolder(val layout: LevelReceiveGiftItemLayout) : RecyclerView.ViewHolder(layout)
}

/*
 * Screen fragment that styles its first tab by layout direction, turns on end-truncated marquee
 * text, and sends tab clicks as index 0 or 1 to a view model scoped to the parent fragment, so the
 * selection lives in state shared with that parent.
 */
package com.lanlatix.weparty.brilelio

import android.text.TextUtils
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.brilelio.databinding.FragmentMyTreasureBinding
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioDialogViewModel

class MyTreasureFragment : BaseFragment(R.layout.fragment_my_treasure) {
    private val binding by viewBinding(FragmentMyTreasureBinding::bind)
    // Shared with the parent dialog fragment
    private val dialogViewModel by viewModels<BrileLioDialogViewModel>({ requireParentFragment() })


    override fun initViews() {
        super.initViews()
        // Chooses the first tab's unselected background by layout direction: the right variant
        // under RTL, the left variant otherwise.
        if (ScreenUtil.isRtl()) {
            binding.tabOne.setBackgroundResource(R.drawable.guard_treasure_tab_right_unselected)
        } else {
            binding.tabOne.setBackgroundResource(R.drawable.guard_treasure_tab_left_unselected)
        }
        binding.marqueeText.setMarqueeEnable(true, TextUtils.TruncateAt.END)
        // Clicks only pass the index to the shared view model; this fragment changes no tab state
        // itself.
        binding.tabOne.setOnClickListener {
            dialogViewModel.selectTab( 0)
        }
        binding.tabTwo.setOnClickListener {
           dialogViewModel.selectTab(1)
        }
    }

    override fun loadData() {
        super.loadData()
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    companion object {
        const val TAG = "MyTreasureFragment"
    }
}

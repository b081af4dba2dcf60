package com.lanlatix.weparty.brilelio

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioDialogViewModel

/** The guard treasure dialog (route /brileLio): today's treasure and my treasure, one page at a time as the pages' tabs pick. */
class BrileLioDialog : BaseDialogFragment(R.layout.dialog_brile_lio) {

    private val dialogViewModel by viewModels<BrileLioDialogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        dialogViewModel.tabLiveData.observe(viewLifecycleOwner) { tab ->
            val page = if (tab == 1) MyTreasureFragment() else TodayTreasureFragment()
            childFragmentManager.beginTransaction().replace(R.id.fl_pages, page).commit()
        }
    }
}

/*
 * A debug dialog that lists the numbers 1 to 20. Tapping one stores that number in
 * AccountLocalService.fbAccount and calls AccountModule.logout(). It uses its own layout and
 * binding, has no listener or factory, and does not dismiss itself after a tap.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.SwitchTestAccountBinding
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.account.AccountModule

class SwitchTestDialog : BaseDialogFragment(R.layout.switch_test_account) {

    private val binding by viewBinding(SwitchTestAccountBinding::bind)
    private lateinit var list: ArrayList<String>

    private fun initData() {
        list = ArrayList<String>()

        // Labels run from "1" to "20", so row position n shows n+1.
        for (i in 1..20) {
            list.add(i.toString())
        }
    }

    private fun initView() {
        context?.let { context ->
            val recyclerView = binding.rvList
            // VERTICAL is already LinearLayoutManager's default, so this line only makes the
            // orientation explicit.
            recyclerView.layoutManager = LinearLayoutManager(context).apply { this.orientation = LinearLayoutManager.VERTICAL }
            recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            recyclerView.itemAnimator = DefaultItemAnimator()
            val numberAdapter = DebugTextAdapter(context, list)
            recyclerView.adapter = numberAdapter
            numberAdapter.setOnItemClickListener(object : DebugTextAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Skips the change when the fragment is not attached to an activity.
                    if (activity != null) {
                        // The stored value is the label, not the index. For example, tapping the
                        // third row (position 2) stores "3".
                        AccountLocalService.fbAccount = (position + 1).toString()
                        // This call uses logout's default argument, whereas
                        // SwitchEnvironmentDialog passes false.
                        AccountModule.logout()
                    }
                }
            })
        }
    }

    /**
     * initData must precede initView because the adapter is built from the lateinit list.
     */
    override fun initViews() {
        super.initViews()
        initData()
        initView()
    }
}

/*
 * A debug dialog with two options that switches DebugPrefs.enableSvgaChecker on or off. Its flow
 * matches the SVGA result dialog: initData fills the labels, initView binds them, and a tap writes
 * the flag, reports this class's name to the listener and dismisses.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.SwitchEnvironmentBinding

class SvgaCheckerTestDialog : BaseDialogFragment(R.layout.switch_environment) {

    /**
     * Stays null unless the dialog was built through newInstance. A null listener only skips the
     * callback.
     */
    private var onReturnValue: ClickValueListener? = null
    private val binding by viewBinding(SwitchEnvironmentBinding::bind)
    /**
     * Must be filled by initData before initView builds the adapter from it.
     */
    private lateinit var elist: ArrayList<String>

    private fun initData() {
        elist = ArrayList()
        elist.add("开启")
        elist.add("关闭")
    }

    private fun initView() {
        binding.titleText.text = "SVGA合规检查"
        context?.let { context ->
            val recyclerView = binding.environmentList
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            recyclerView.itemAnimator = DefaultItemAnimator()
            val optionAdapter = DebugTextAdapter(context, elist)
            recyclerView.adapter = optionAdapter
            optionAdapter.setOnItemClickListener(object : DebugTextAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Position 0 enables the checker and position 1 disables it.
                    DebugPrefs.enableSvgaChecker = position == 0
                    onReturnValue?.clickValue(SvgaCheckerTestDialog::class.java.name)
                    dialog?.dismiss()
                }
            })
        }
    }

    /**
     * The order matters because initView reads elist, which initData creates.
     */
    override fun initViews() {
        super.initViews()
        initData()
        initView()
    }

    companion object {
        fun newInstance(onReturnValue: ClickValueListener): SvgaCheckerTestDialog {
            return SvgaCheckerTestDialog().apply {
                this.onReturnValue = onReturnValue
            }
        }
    }
}

/*
 * A debug dialog that lists two options and turns DebugPrefs.enableShowSvgaCheckResult on or off.
 * initViews fills the option list and then builds the RecyclerView around it. A tap writes the
 * flag, passes this class's name to the listener given to newInstance, and dismisses the dialog.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.SwitchEnvironmentBinding

class ShowSvgaCheckResultTestDialog : BaseDialogFragment(R.layout.switch_environment) {

    /**
     * Set only by newInstance. If the system recreates the fragment with its no-arg constructor,
     * this is null: a tap still writes the flag but notifies no one.
     */
    private var onReturnValue: ClickValueListener? = null
    private val binding by viewBinding(SwitchEnvironmentBinding::bind)
    /**
     * Filled by initData and read by initView, so initData must run first or the lateinit read
     * throws.
     */
    private lateinit var elist: ArrayList<String>

    private fun initData() {
        elist = ArrayList()
        elist.add("开启")
        elist.add("关闭")
    }

    private fun initView() {
        binding.titleText.text = "SVGA检查弹窗(会影响点击事件)"
        // With no attached context the list is never set up, so the dialog shows no options.
        context?.let { context ->
            val recyclerView = binding.environmentList
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            recyclerView.itemAnimator = DefaultItemAnimator()
            val optionAdapter = DebugTextAdapter(context, elist)
            recyclerView.adapter = optionAdapter
            optionAdapter.setOnItemClickListener(object : DebugTextAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Row 0 stores true and row 1 stores false, since only two rows exist.
                    DebugPrefs.enableShowSvgaCheckResult = position == 0
                    onReturnValue?.clickValue(ShowSvgaCheckResultTestDialog::class.java.name)
                    dialog?.dismiss()
                }
            })
        }
    }

    override fun initViews() {
        super.initViews()
        initData()
        initView()
    }

    companion object {
        fun newInstance(onReturnValue: ClickValueListener): ShowSvgaCheckResultTestDialog {
            return ShowSvgaCheckResultTestDialog().apply {
                this.onReturnValue = onReturnValue
            }
        }
    }
}

/*
 * Shows three allow/not-allow rule rows and a list of level items, and lets the user change
 * either. initViews builds the layout, sends each rule row's dialog choice to the view model's
 * setAllowStatus, and registers the level binder. observeViewModel turns three boolean streams
 * into row labels and replaces the list items from levelItemsLive. loadData asks the view model to
 * fetch the current limits, and a level tap shows a loading indicator until setLevelLimit's result
 * arrives, then shows a toast.
 */
package com.lanlatix.weparty.userprotect.imlimit

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.userprotect.imlimit.viewmodel.ImLimitViewModel
import model.LevelItem
import databinding.ActivityImLimitBinding
import binder.LevelItemBinder
import statusbar.StatusBarUtil
import toast.ToastUtil
import kotlin.LazyThreadSafetyMode

class ImLimitActivity : BaseActivity(), LevelItemBinder.Listener {

    /**
     * NONE skips locking; the binding is first read in initViews and then only from lifecycle and
     * UI callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityImLimitBinding.inflate(layoutInflater)
    }

    private val viewModel : ImLimitViewModel by viewModels()
    private val adapter = MultiTypeAdapter()

    override fun initViews() {
        StatusBarUtil.initStatusBar(this)
        setContentView(binding.root)
        binding.tvRule1.text = ResourceUtil.getString(R.string.user_protect_im_limit_rule_1)
        // The second rule string takes a format argument, filled here with the fixed text "30".
        binding.tvRule2.text = ResourceUtil.getString(R.string.user_protect_im_limit_rule_2, "30")
        // Disabled views get no clicks, so the row listeners below do nothing until something
        // enables these rows.
        binding.layoutRule1.isEnabled = false
        binding.layoutRule2.isEnabled = false
        binding.layoutRule3.isEnabled = false
        binding.layoutRule1.setOnClickListener {
            showAllowDialog(0)
        }
        binding.layoutRule2.setOnClickListener {
            showAllowDialog(1)
        }
        binding.layoutRule3.setOnClickListener {
            showAllowDialog(2)
        }
        // The binder gets this activity as its Listener, which is how selectLevel is reached from
        // a list row.
        adapter.register(LevelItem::class.java, LevelItemBinder(this))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each row label follows its boolean: true shows the allow text, false the not-allow text.
        viewModel.allowLive0.observe(this) {
            if (it) {
                binding.tvAllowLive0.text = ResourceUtil.getString(R.string.user_protect_im_limit_allow)
            } else {
                binding.tvAllowLive0.text = ResourceUtil.getString(R.string.user_protect_im_limit_not_allow)
            }
        }
        viewModel.allowLive1.observe(this) {
            if (it) {
                binding.tvAllowLive1.text = ResourceUtil.getString(R.string.user_protect_im_limit_allow)
            } else {
                binding.tvAllowLive1.text = ResourceUtil.getString(R.string.user_protect_im_limit_not_allow)
            }
        }
        viewModel.allowLive2.observe(this) {
            if (it) {
                binding.tvAllowLive2.text = ResourceUtil.getString(R.string.user_protect_im_limit_allow)
            } else {
                binding.tvAllowLive2.text = ResourceUtil.getString(R.string.user_protect_im_limit_not_allow)
            }
        }
        viewModel.levelItemsLive.observe(this) {
            adapter.items = it
            // The whole list is swapped rather than diffed, so a full redraw is needed.
            adapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadImLimit()
    }

    override fun selectLevel(level: Int) {
        showLoading()
        // Each call returns a LiveData tied to this activity's lifecycle; its first emission hides
        // the loading indicator and toasts the result.
        val levelResult = viewModel.setLevelLimit(level)
        levelResult.observe(this) {
            hideLoading()
            ToastUtil.showResultToast(it)
        }
    }

    // type is the index of the clicked rule row (0, 1 or 2)
    private fun showAllowDialog(type: Int) {
        val dialog = CommonTextActionDialog.Builder()
            .addTextResource(R.id.key_im_limit_allow, R.string.user_protect_im_limit_allow)
            .addTextResource(R.id.key_im_limit_not_allow, R.string.user_protect_im_limit_not_allow)
            .withListener(object : CommonTextActionDialog.ActionListener {
                override fun onActionSelected(actionId: Int) {
                    // Any other action id is ignored, and type is passed on unchanged, so row 1
                    // updates status 1.
                    when(actionId) {
                        R.id.key_im_limit_allow -> viewModel.setAllowStatus(type, true)
                        R.id.key_im_limit_not_allow -> viewModel.setAllowStatus(type, false)
                    }
                }
            }).build()
        dialog.show(supportFragmentManager, "ImLimitAllowDilaog")
    }

}

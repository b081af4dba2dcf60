/*
 * A debug dialog that picks one of two server environments and writes matching HTTP and socket
 * base URLs to DebugPrefs. A tap sets both URLs, reports the class name and chosen label to the
 * listener, and dismisses. It then clears the network service, logs the account out, restarts the
 * app and shows a toast.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.SwitchEnvironmentBinding
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.network.NetworkHosts
import app.ui.toast.showToast

class SwitchEnvironmentDialog : BaseDialogFragment(R.layout.switch_environment) {

    private var onReturnValue: ClickValueListener? = null
    private val binding by viewBinding(SwitchEnvironmentBinding::bind)
    private lateinit var elist: ArrayList<String>

    /**
     * Labels are in row order: row 0 selects the host-based environment and row 1 the fixed
     * address.
     */
    private fun initData() {
        elist = ArrayList()
        elist.add("生产")
        elist.add("测试")
    }

    private fun initView() {
        context?.let { context ->
            val recyclerView = binding.environmentList
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            recyclerView.itemAnimator = DefaultItemAnimator()
            val optionAdapter = DebugTextAdapter(context, elist)
            recyclerView.adapter = optionAdapter
            optionAdapter.setOnItemClickListener(object : DebugTextAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    if (position == 0) {
                        val env = NetworkHosts.primaryHosts[0]
                        DebugPrefs.httpUrl = "https://$env/api/"
                        DebugPrefs.socketUrl = "wss://$env/api/websocket"
                    }
                    // This uses the same path layout on a fixed address over plain http and ws.
                    if (position == 1) {
                        DebugPrefs.httpUrl = "http://203.0.113.10/api/"
                        DebugPrefs.socketUrl = "ws://203.0.113.10/api/websocket"
                    }
                    // Unlike the SVGA dialogs, the listener also gets the tapped label, for
                    // example the row 1 label when position is 1.
                    onReturnValue?.clickValue(SwitchEnvironmentDialog::class.java.name, elist[position])
                    dialog?.dismiss()
                    // The URLs are written before this teardown, so the clear, logout and restart
                    // all run after the new values are stored.
                    App.instance.getNetworkService().clear()
                    AccountModule.logout(false)
                    AppUtil.restartApp()
                    "请杀死App重启".showToast()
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
        fun newInstance(onReturnValue: ClickValueListener): SwitchEnvironmentDialog {
            return SwitchEnvironmentDialog().apply {
                this.onReturnValue = onReturnValue
            }
        }
    }
}

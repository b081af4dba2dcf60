/*
 * Hosts the message screen: when its views are set up it makes the status bar transparent and then
 * shows the root of a binding that is inflated on first access.
 */
package com.lanlatix.weparty.message

import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.message.sessionlist.SessionItemViewBinder
import databinding.ActivityMessageBinding
import statusbar.StatusBarUtil

class MessageActivity : BaseActivity(), SessionItemViewBinder.SessionActionListener {
    val binding: ActivityMessageBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMessageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        StatusBarUtil.setStatusBarTransparent(this)
        setContentView(binding.root)
    }
}

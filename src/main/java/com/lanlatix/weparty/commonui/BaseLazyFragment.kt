/*
 * Base fragment that runs view setup hooks when its view is created and defers loadData to the
 * first onResume, while reusing the host BaseActivity's loading dialog.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.lanlatix.frame.aab.util.ResourceHelper

open class BaseLazyFragment : Fragment {

    /**
     * A plain field, so each new fragment instance, including one recreated by the system, loads
     * data again on its first resume.
     */
    private var isFirstResume = true

    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ResourceHelper.ensureSplitInstalled(context)
    }

    open fun initViews() {}

    open fun initComponents() {}

    open fun loadData() {}

    open fun observeViewModel() {}

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These hooks run in this order every time a view is created, unlike loadData, which runs
        // once per instance.
        initViews()
        initComponents()
        observeViewModel()
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun isViewCreated() = isAdded && view != null

    fun showLoading() {
        // Does nothing when the host is not a BaseActivity; the dialog is the host's single
        // loading dialog, so fragments share it.
        val act = activity as? BaseActivity
        act?.showLoadingDialog()
    }

    fun dismissLoading() {
        val act = activity as? BaseActivity
        act?.dismissLoadingDialog()
    }

    open fun onNewIntent(intent: Intent?) { }

    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            isFirstResume = false
            loadData()
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the host's loading dialog, even if another fragment of the same host showed it.
        dismissLoading()
    }
}

package com.lanlatix.frame.commonui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.lanlatix.frame.commonui.widget.ProgressDialog

/**
 * The pages' base: once the view is created it runs initViews, initComponents, observeViewModel and loadData, each
 * open for the page to fill. The host hands new intents on with onNewIntent; a loading dialog can be shown.
 */
open class BaseFragment : Fragment {
    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    private var loadingDialog: ProgressDialog? = null

    /** True from onViewCreated until onDestroyView. */
    var isViewCreated: Boolean = false
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        initViews()
        initComponents()
        observeViewModel()
        loadData()
    }

    override fun onDestroyView() {
        isViewCreated = false
        hideLoading()
        super.onDestroyView()
    }

    open fun initViews() {}
    open fun initComponents() {}
    open fun observeViewModel() {}
    open fun loadData() {}

    open fun onNewIntent(intent: Intent?) {}

    /** Added to an activity, not being removed, and its view is there. */
    fun isFragmentReady(): Boolean = isAdded && !isRemoving && isViewCreated

    fun isAlive(): Boolean = isAdded && !isDetached && !isRemoving

    fun isAttached(): Boolean = isAdded

    @Suppress("DEPRECATION")
    fun showLoading() {
        if (loadingDialog?.let { it.isAdded || it.fragmentManager != null } == true) return
        loadingDialog = ProgressDialog.Builder().build().also {
            it.show(childFragmentManager, ProgressDialog.TAG)
        }
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()
}

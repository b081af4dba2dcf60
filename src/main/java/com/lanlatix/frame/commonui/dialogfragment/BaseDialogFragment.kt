package com.lanlatix.frame.commonui.dialogfragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.widget.ProgressDialog

/**
 * The dialogs' base: once the view is created it runs initViews, initComponents, observeViewModel and loadData;
 * on start it applies cancelable and canceledOnTouchOutside and lets resetWindowAttributes shape the window.
 * show(manager) shows it under its fgTag.
 */
open class BaseDialogFragment : DialogFragment {
    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /** The tag it is shown under. */
    open val fgTag: String
        get() = javaClass.simpleName

    open val cancelable: Boolean
        get() = true

    open val canceledOnTouchOutside: Boolean
        get() = true

    private var loadingDialog: ProgressDialog? = null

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

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCancelable(cancelable)
            it.setCanceledOnTouchOutside(canceledOnTouchOutside)
            it.window?.let { window -> resetWindowAttributes(window) }
        }
    }

    open fun initViews() {}
    open fun initComponents() {}
    open fun observeViewModel() {}
    open fun loadData() {}

    /** Shapes the dialog's window (size, gravity, background) each time it starts. */
    open fun resetWindowAttributes(window: Window) {}

    /** Keeps the back key from closing the dialog. */
    fun blockBackEvent() {
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    open fun show(manager: FragmentManager) {
        show(manager, fgTag)
    }

    @JvmName("showIn")
    fun show(manager: FragmentManager?) {
        manager?.let { show(it) }
    }

    open fun showDialog(fragmentManager: FragmentManager) = show(fragmentManager)

    open fun isShowing(): Boolean = dialog?.isShowing == true

    fun isFragmentAlive(): Boolean = isAdded && !isDetached && !isRemoving

    fun showLoading() {
        if (loadingDialog?.isAdded == true) return
        loadingDialog = ProgressDialog.Builder().build().also {
            it.showNow(childFragmentManager, ProgressDialog.TAG)
        }
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()
}

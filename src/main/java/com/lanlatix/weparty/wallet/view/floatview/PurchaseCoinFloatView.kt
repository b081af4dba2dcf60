/*
 * Shows a full-width floating bar near the top of the screen, built from PurchaseCoinBinding and
 * fed by PurchaseCoinFloatData. onCreate inflates the layout, sets the view to GONE when the
 * current activity is a login screen, and then wires the buttons. getWindowLayoutParams sizes the
 * window to the screen width and 60dp high, placed 15dp below the top. The chat button opens the
 * session list for the data's user and closes the bar, and the close button only closes it.
 */
package com.lanlatix.weparty.wallet.view.floatview

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import databinding.PurchaseCoinBinding
import floatdata.PurchaseCoinFloatData

class PurchaseCoinFloatView(private val purchaseCoinFloatData: PurchaseCoinFloatData) : BaseFloatView(purchaseCoinFloatData) {

    private lateinit var binding: PurchaseCoinBinding

    companion object {
        /**
         * Holds the class name routed to /login and is filled once per process. If that route has
         * no class, the set stays empty and no activity counts as a login screen.
         */
        private val loginActivityNames: HashSet<String> = hashSetOf<String>().apply {
            Router.getRouteClass("/login")?.let { add(it.name) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = PurchaseCoinBinding.inflate(LayoutInflater.from(context))
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(binding.root)
        // show is read once here. A missing window manager, activity reference or activity makes
        // it false, so the bar starts GONE.
        visibility = if (show) VISIBLE else GONE
        bindClickListeners()
    }

    private val layoutParamWidth get() = ScreenUtil.getScreenWidth()

    private val layoutParamHeight get() = ScreenUtil.dpToPx(60f)

    private val show: Boolean
        get() {
            val currentActivityClassName = windowManager?.activityRef?.get()?.javaClass?.name ?: return false
            return currentActivityClassName !in loginActivityNames
        }

    override fun getWindowLayoutParams() =
        WindowManager.LayoutParams().apply {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSLUCENT
            // The window never takes focus and lets touches outside its area reach the windows
            // beneath.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = ScreenUtil.dpToPx(15f)
        }


    private fun bindClickListeners() {
        val uid = purchaseCoinFloatData.user().uid
        // A uid of 0 leaves the chat button with no listener, so tapping it does nothing.
        if (uid != 0L) {
            binding.chatButton.setOnClickListener {
                // With no current activity the tap neither navigates nor dismisses the bar.
                AppUtil.currentActivity()?.let {
                    Router.build(it, "/session_list")
                        .putLongExtra("extra_to_uid", purchaseCoinFloatData.user().uid).navigate()
                    dismiss()
                }
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}

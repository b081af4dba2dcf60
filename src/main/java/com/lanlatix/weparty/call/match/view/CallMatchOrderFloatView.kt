/*
 * Shows a floating card that offers the user a call match order, with the launching user's avatar
 * and gender, and lets them take it or dismiss it. onCreate inflates the layout, sets visibility
 * from the current activity, wires both buttons and starts loading the launcher's profile.
 * updateData swaps in new order data and reloads that profile. showUserInfo keeps only one profile
 * observer active at a time. Taking the order opens the take-order route and then removes the
 * card, and closing removes it too.
 */
package com.lanlatix.weparty.call.match.view

import app.common.LazyFactory
import resource.Resource
import viewext.hideView
import viewext.showView
import databinding.CallMatchOrderBinding
import floatdata.BaseFloatData

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.call.R as CallR
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.profileViewModelOf
import com.lanlatix.weparty.profile.data.Gender

/**
 * updateData never reassigns callMatchOrderFloatData, so onCreate always shows the launcher from
 * the construction data, while the click handler reads baseFloatData.
 */
class CallMatchOrderFloatView(var callMatchOrderFloatData: CallMatchOrderData) : BaseFloatView(callMatchOrderFloatData) {

    companion object {
        // Pages on which the float view stays hidden
        private val hiddenActivities = HashSet<String>().apply {
            // A route with no registered class is skipped, so the set holds only the names that
            // resolved when the companion was first loaded.
            Router.getRouteClass("/login")?.let { add(it.name) }
            Router.getRouteClass("/call/chat")?.let { add(it.name) }
        }
    }

    private val profileViewModel by LazyFactory.create {
        ProfileManager.profileViewModelOf(this)
    }

    /**
     * The binding stays null until onCreate, and the observer reads it with safe calls, so profile
     * results that arrive without a layout change nothing.
     */
    private var binding: CallMatchOrderBinding? = null

    /**
     * Removes the observers of the last requested user's data, so switching uid does not leave an
     * older result writing into the same views.
     */
    private var clearUserInfoObserver: (() -> Unit)? = null

    /**
     * This is recomputed on each read, converting 198dp to pixels at the current density.
     */
    private val layoutParamHeight: Int
        get() = ScreenUtil.dpToPx(198f)

    private val layoutParamWidth: Int
        get() = ScreenUtil.getScreenWidth()

    /**
     * This is false when the activity reference is gone or when the activity's class is one of the
     * hidden routes.
     */
    private val show: Boolean
        get() {
            val activity = windowManager?.activityRef?.get()
            return activity != null && hiddenActivities.contains(activity.javaClass.name).not()
        }

    override fun onResume() {
        super.onResume()
        // Visibility is checked again on resume because the activity in front may have changed to
        // a hidden route since creation.
        visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate() {
        super.onCreate()
        binding = CallMatchOrderBinding.inflate(LayoutInflater.from(context)).also {
            // The content fills the window, whose size comes from getWindowLayoutParams.
            it.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(binding!!.root)
        visibility = if (show) View.VISIBLE else View.GONE

        binding!!.takeOrderButton.setOnClickListener { onTakeOrderClick(it) }
        binding!!.closeButton.setOnClickListener { onCloseClick(it) }

        showUserInfo(callMatchOrderFloatData.data.matchLauncher)
    }

    override fun updateData(baseFloatData: BaseFloatData) {
        // Data of any other type is ignored entirely, so super is not called and the view keeps
        // its current order.
        val floatData = baseFloatData as? CallMatchOrderData ?: return
        super.updateData(floatData)
        showUserInfo(floatData.data.matchLauncher)
    }

    private fun onTakeOrderClick(view: View) {
        val floatData = baseFloatData as? CallMatchOrderData ?: return
        // The order id and the user type from the latest data go to the take-order route, and then
        // the card removes itself.
        Router.build(context, "/call/match/take_order")
            .putStringExtra("order_id", floatData.data.orderId)
            .putIntExtra("user_type", floatData.userType)
            .navigate()
        selfRemove("")
    }

    private fun onCloseClick(view: View) {
        selfRemove("")
    }

    fun showUserInfo(uid: Long) {
        clearUserInfoObserver?.invoke()
        val userInfo = profileViewModel.getUserInfo(uid)
        // The removal lambda is stored before observing, so the next call can detach this
        // observer.
        clearUserInfoObserver = { userInfo.removeObservers(this) }
        userInfo.observe(this) {
            // Any resource other than Success clears the avatar and the tip and hides the
            // container.
            when (it) {
                is Resource.Success -> {
                    binding?.avatar?.setImageUrl(it.data.url, 12)
                    binding?.container?.showView()
                    // Only an exact female match gets the female styling; any other gender value
                    // falls through to the male styling.
                    if (it.data.gender == Gender.FEMALE.gender) {
                        binding?.container?.setBackgroundResource(R.drawable.common_sex_female_bg)
                        binding?.genderIcon?.setImageResource(R.drawable.common_female_ic)
                        binding?.tipText?.text = ResourceUtil.getString(CallR.string.call_match_order_tip, ResourceUtil.getString(R.string.common_woman))
                    } else {
                        binding?.container?.setBackgroundResource(R.drawable.common_sex_male_bg)
                        binding?.genderIcon?.setImageResource(R.drawable.common_male_ic)
                        binding?.tipText?.text = ResourceUtil.getString(CallR.string.call_match_order_tip, ResourceUtil.getString(R.string.common_man))
                    }
                }
                else -> {
                    binding?.avatar?.setImageUrl(null)
                    binding?.container?.hideView()
                    binding?.tipText?.text = null
                }
            }
        }
    }

    /**
     * The window is a full-width strip 198dp tall, pinned to the top-left corner. With
     * NOT_FOCUSABLE and NOT_TOUCH_MODAL, touches outside the strip and key input go to the windows
     * behind it, and WATCH_OUTSIDE_TOUCH still reports outside touches to this window.
     */
    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSPARENT
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }
}

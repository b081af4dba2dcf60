/*
 * Sets up the login title bar: the back button finishes the host activity, and the feedback button
 * opens the feedback route, but only if an activity is attached at creation.
 */
package com.lanlatix.weparty.account.login.component

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import databinding.LoginTitleBinding

class LoginTitleComp(lifecycleOwner: LifecycleOwner, private val binding: LoginTitleBinding) : ViewComponent(lifecycleOwner) {
    override fun onCreate() {
        super.onCreate()
        binding.back.setOnClickListener { getActivity()?.finish() }
        getActivity()?.let { activity -> binding.feedback.setOnClickListener { Router.build(activity, "/feedback").navigate() } }
    }
}

/*
 * On create, looks up the fragment registered at "/headline/fragment" and, if the router returns
 * one, adds it to the headline_fragment container.
 */
package com.lanlatix.weparty.room.headline

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.R

class HeadlineComp constructor(private val lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    override fun onCreate() {
        super.onCreate()
        val fragment = Router.getFragment("/headline/fragment") as Fragment?
        if (fragment != null) {
            getFragmentManager().beginTransaction().add(R.id.headline_fragment, fragment).commit()
        }
    }

}

package com.lanlatix.weparty.skin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.skin.viewmodel.SkinViewModel
import com.lanlatix.weparty.skin.viewmodel.SkinViewModel2

/**
 * Hands the screens of one activity the same skin view model (kept by the activity).
 */
object SkinManager2 {
    fun getSkinViewModel(activity: FragmentActivity): SkinViewModel2? =
        ViewModelProvider(activity)[SkinViewModel::class.java]
}

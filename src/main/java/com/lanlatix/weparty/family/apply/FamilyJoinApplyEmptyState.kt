/*
 * Extension helpers that toggle the join-application list's empty view, found through the refresh
 * layout's parent on each call rather than held in a field.
 */
package com.lanlatix.weparty.family.apply

import android.view.View
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView
import com.lanlatix.weparty.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The join-application list's empty view: the CommonEmptyErrorView beside the refresh layout (R.id.empty_view). */
internal fun SmartRefreshLayout.showEmptyState() {
    (parent as? View)?.findViewById<CommonEmptyErrorView>(R.id.empty_view)
        ?.setContent(titleRes = R.string.family_join_apply_empty)
}

/**
 * Does nothing when the parent is not a View or has no R.id.empty_view; showEmptyState skips in
 * the same way.
 */
internal fun SmartRefreshLayout.hideEmptyState() {
    (parent as? View)?.findViewById<View>(R.id.empty_view)?.isVisible = false
}

/*
 * Service contract for search: opens the search UI with an optional room id, recent ids and
 * dismiss callback, and looks up gift notice info.
 */
package com.lanlatix.weparty.module.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import notice.GiftNoticeInfo

interface ISearchService : ServiceHolder<ISearchService> {
    fun showSearch(fm: FragmentManager, roomId: String?, recentList: List<Long>?, dismissListener: (() -> Unit)?)

    fun getNoticeInfo(owner: LifecycleOwner): GiftNoticeInfo?
}

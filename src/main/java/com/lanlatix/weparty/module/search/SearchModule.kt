/*
 * Singleton ISearchService for the feature named "search": each call goes to whatever
 * implementation getService() from BaseDynamicModule yields. emptyService provides an
 * implementation whose showSearch does nothing and whose getNoticeInfo and getService return null.
 */
package com.lanlatix.weparty.module.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import notice.GiftNoticeInfo

object SearchModule : BaseDynamicModule<ISearchService>(ISearchService::class), ISearchService {
    override fun getFeatureName(): String = "search"

    override fun emptyService(): ISearchService {
        return object : ISearchService {
            override fun getService(): ISearchService? = null

            override fun showSearch(fm: FragmentManager, keyword: String?, ids: List<Long>?, dismissListener: (() -> Unit)?) {
            }

            override fun getNoticeInfo(owner: LifecycleOwner): GiftNoticeInfo? {
                return null
            }
        }
    }

    override fun showSearch(fm: FragmentManager, keyword: String?, ids: List<Long>?, dismissListener: (() -> Unit)?) {
        // The outcome depends on which implementation getService() returns; with the empty one,
        // this call does nothing.
        getService().showSearch(fm, keyword, ids, dismissListener)
    }

    override fun getNoticeInfo(owner: LifecycleOwner): GiftNoticeInfo? {
        // Returns null whenever the implementation in use is the empty one.
        return getService().getNoticeInfo(owner)
    }

}

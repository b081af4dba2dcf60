/*
 * Hosts the search screen in an activity and hands scene, tip and addButtonDesc to SearchComp
 * after Router.inject fills them. SearchComp's second callback returns the chosen uids as a
 * LongArray under result_extra_uid_array with RESULT_OK; the first only finishes, leaving the
 * default result.
 */
package com.lanlatix.weparty.search

import android.content.Intent
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.search.databinding.ActivitySearchBinding
import statusbar.StatusBarUtil
import kotlin.LazyThreadSafetyMode

class SearchActivity : BaseActivity() {
    var scene: Int = 0

    var tip: String? = null

    var addButtonDesc: String? = null

    /**
     * NONE skips synchronisation; the binding is inflated on first use in onCreate and reused by
     * initComponents.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySearchBinding.inflate(layoutInflater)
    }

    override fun onCreate() {
        StatusBarUtil.fitStatusBar(this)
        setContentView(binding.root)
    }

    override fun initComponents() {
        super.initComponents()
        SearchComp(
            this,
            binding.searchLayout,
            scene,
            tip,
            addButtonDesc,
            { finish() },
            { finishWithUids(it) }
        ).start()
    }

    override fun initParams() {
        super.initParams()
        Router.inject(this)
    }

    private fun finishWithUids(uidArray: LongArray) {
        val userData = Intent()
        userData.putExtra("result_extra_uid_array", uidArray)
        setResult(RESULT_OK, userData)
        finish()
    }
}

/*
 * Shows the same SearchComp search in a bottom sheet, with scene, tip and addButtonDesc filled
 * from the fragment's arguments by Router.inject in onCreate. Unlike SearchActivity, it passes
 * SearchComp no finish or uid callbacks; closeButton dismisses it.
 */
package com.lanlatix.weparty.search

import android.os.Bundle
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.search.databinding.DialogSearchBinding

class SearchDialog : BottomDialogFragment(R.layout.dialog_search) {
    var scene: Int = 0

    var tip: String? = null

    var addButtonDesc: String? = null

    private val binding: DialogSearchBinding by viewBinding(DialogSearchBinding::bind)

    /**
     * Recomputed on every read as 40% of screen height, so a 2000 px screen gives 800 px.
     */
    override val height: Int get() {
        return (ScreenUtil.screenHeight() * 0.4f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initComponents() {
        super.initComponents()
        SearchComp(this, binding.searchLayout, scene, tip, addButtonDesc).start()
    }

    override fun initViews() {
        super.initViews()
        binding.addLabel.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_add)
        binding.closeButton.setOnClickListener { dismiss() }
    }
}

/*
 * Hosts the ID store page: once its views exist, it wraps two included layouts of its binding in
 * view components and attaches each one. Data loading and observation are left to the base class.
 */
package com.lanlatix.weparty.store.id

import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.id.comp.IdCustomizeComp
import com.lanlatix.weparty.store.id.comp.MyGoodIdComp
import databinding.FragmentIdStoreBinding

class IdStoreFragment(): BaseFragment(R.layout.fragment_id_store) {
    private val binding by viewBinding(FragmentIdStoreBinding::bind)
    private var idCustomizeComp: IdCustomizeComp? = null
    private var myGoodIdComp: MyGoodIdComp? = null

    override fun initViews() {
        super.initViews()
        // Built here rather than in field initializers, because the binding needs the fragment's
        // view.
        idCustomizeComp = IdCustomizeComp(this, binding.layoutIdCustomize).also { it.attach() }
        myGoodIdComp = MyGoodIdComp(this, binding.layoutMyGoodId).also { it.attach() }
    }

    override fun loadData() {
        super.loadData()
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }
}

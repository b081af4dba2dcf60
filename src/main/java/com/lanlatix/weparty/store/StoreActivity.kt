/*
 * Shows a store screen with two pages in a pager, with a tab strip linked to it. Each page is a
 * fragment fetched from the "/type_store" route, and each page gets its own position plus the
 * activity's index. Router injection fills type and index from the intent. initView then reads
 * type to choose the opening page, so injection has to have run before it. Loading data only asks
 * the wallet module to refresh.
 */
package com.lanlatix.weparty.store

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil as ResUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.FragmentPagerAdapter
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import databinding.ActivityStoreBinding
import kotlin.LazyThreadSafetyMode
import statusbar.StatusBarUtil
import app.ui.extensions.disableOverScroll

class StoreActivity : BaseActivity() {

    /**
     * Used directly as a pager position, so StoreType values act as page numbers.
     */
    var type: Int = StoreType.Normal.type

    /**
     * Passed unchanged to every page as extra_index.
     */
    var index: Int = 0

    /**
     * NONE skips locking, so this is only safe to touch from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoreBinding.inflate(layoutInflater)
    }

    // Fills type and index from the route extras.
    override fun initRouter() {
        super.initRouter()
        Router.inject(this)
    }

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        typeStorePageAdapter = TypeStorePageAdapter()
        binding.viewPager.adapter = typeStorePageAdapter
        // The pager saves no state of its own, so after recreation the page comes from
        // setCurrentTab(type) and not from a restored position.
        binding.viewPager.isSaveEnabled = false
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.let{
            it.disableOverScroll()
        }
        binding.tabLayout.setupWithTitles(binding.viewPager, typeStorePageAdapter, 0)
        binding.btnBack.setOnClickListener {
            finish()
        }
        // Runs after the tabs are linked, so the tab strip follows the jump to the page for type.
        setCurrentTab(type)
    }

    override fun loadData() {
        super.loadData()
        WalletDialogHelper.refreshWallet()
    }

    fun setCurrentTab(position: Int) {
        binding.viewPager.currentItem = position
    }

    /**
     * Set in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var typeStorePageAdapter: TypeStorePageAdapter

    inner class TypeStorePageAdapter : FragmentPagerAdapter(this@StoreActivity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // A null route result falls back to EmptyFragment, but a non-null fragment that isn't
            // a BaseFragment throws ClassCastException.
            val fragment = Router.getFragment("/type_store") as BaseFragment?
            return fragment?.apply {
                arguments = Bundle().apply {
                    putInt("extra_type", position)
                    putInt("extra_index", this@StoreActivity.index)
                }
            } ?: EmptyFragment()
        }

        override fun getPageTitle(position: Int): String {
            // Only the page whose position equals the Love type gets the love title; every other
            // page gets the plain store title.
            return if (position == StoreType.Love.type) {
                ResUtil.getString(com.lanlatix.weparty.R.string.common_love_store)
            } else {
                ResUtil.getString(R.string.store_store)
            }
        }

    }

}

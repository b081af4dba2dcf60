/*
 * Renders one list item as a tab strip over a ViewPager2 of per-country room-list fragments, built
 * from a RoomContext's country codes. The view holder wires the pager, the TabLayoutMediator and
 * the host-scoped view models when it is constructed. bindData then fills tabCountries and hands
 * it to CountryPagerAdapter, which keys each page by the code's hash. A page change reports the
 * code to the OnCountryTabSelectedListener and refreshes that page's fragment, found in the host's
 * child FragmentManager by tag. A code chosen through SelectCountryContract that has no tab yet is
 * inserted at index 1 and kept in pinnedCountries, so later rebuilds keep it.
 */
package com.lanlatix.weparty.room.roomlist.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.country.manager.getCountryManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.roomlist.RoomContext
import com.lanlatix.weparty.room.roomlist.country.selectcountry.SelectCountryContract
import com.lanlatix.weparty.room.roomlist.country.selectcountry.SelectCountryRequest
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ItemCountryRoomListBinding
import databinding.LayoutCountryTabBinding
import app.scroll.ScrollViewModel
import app.ui.viewmodel.ViewModelFactory

class CountryRoomListItemViewBinder(
    private val attachFragment: BaseFragment,
    private val listener: OnCountryTabSelectedListener
) : ItemViewBinder<RoomContext, CountryRoomListItemViewBinder.ViewHolder>() {

    // Countries picked from the selector, shown right after the first tab
    private var pinnedCountries = mutableListOf<String>()
    /**
     * Full code list from the last bound RoomContext; the selector is offered these codes without
     * the empty one.
     */
    private var countryCodes = mutableListOf<String>()
    /**
     * Codes shown as tabs, in pager order; an empty string is the "all" tab.
     */
    private var tabCountries = mutableListOf<String>()
    /**
     * bindData rebuilds the tabs only while this is empty, which includes when the "all" tab is
     * the selected page.
     */
    private var selectedCountryCode = ""
    /**
     * Registered anew on each selector click and unregistered once its result arrives.
     */
    private var launcher :ActivityResultLauncher<SelectCountryRequest>?= null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemCountryRoomListBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomContext) {
        holder.bindData(item)
    }

    inner class ViewHolder(binding: ItemCountryRoomListBinding) :
        BindingViewHolder<ItemCountryRoomListBinding>(binding) {

        private var viewModel: ScrollViewModel?=null

        private val pagerAdapter by lazy { CountryPagerAdapter() }

        /**
         * setupPager must run before setupTabs, because TabLayoutMediator.attach throws when the
         * ViewPager2 has no adapter yet.
         */
        init {
            setupPager()
            setupTabs()
            bindViewModels()
        }

        private fun bindViewModels() {
            viewModel = ViewModelProvider(attachFragment, ViewModelFactory()).get(ScrollViewModel::class.java)
            // Scoped to the host fragment, so it is shared with anything else using that host; the
            // result is not kept here.
            ViewModelProvider(attachFragment, RoomViewModelFactory()).get(RoomListViewModel::class.java)
            viewModel?.postView(binding.root)
        }

        private fun setupPager() {
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Positions past the list fall back to the empty "all" code.
                    selectedCountryCode = tabCountries.getOrNull(position) ?: ""
                    listener.onCountryTabSelected(selectedCountryCode)
                    // Returns null, so nothing is refreshed, when the page's fragment has not been
                    // created yet.
                    pagerAdapter.getFragmentAt(position)?.goTopRefresh()
                    // The end mask hides only on the last tab. With 4 tabs, position 3 hides it
                    // and positions 0 to 2 show it. With no tabs it stays visible.
                    if (tabCountries.size == 0 || position != tabCountries.size - 1) {
                        binding.tabEndMask.visibility = View.VISIBLE
                    } else {
                        binding.tabEndMask.visibility = View.GONE
                    }

                }
            })
        }

        private fun setupTabs() {
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.setCustomView(R.layout.layout_country_tab)
                tab.customView?.let {
                    val tabBinding = LayoutCountryTabBinding.bind(it)
                    // The title comes from the adapter's list, so tabs must be recreated after
                    // each updateCountries for the names to match.
                    tabBinding.tvName.text = pagerAdapter.getPageTitle(position)
                }
            }.attach()
        }

        fun bindData(data: RoomContext) {
            if (selectedCountryCode == "") {
                tabCountries = ArrayList<String>().apply {
                    // Takes at most the first 5 codes and puts pins at index 1. For example, ["",
                    // "SA", "EG", "AE", "KW", "QA"] with pins ["US"] becomes ["", "US", "SA",
                    // "EG", "AE", "KW"]. With no codes the pins go in at index 0 instead.
                    addAll(data.countryCodes.subList(0, data.countryCodes.size.coerceAtMost(5)))
                    addAll(size.coerceAtMost(1), pinnedCountries)
                }
                pagerAdapter.updateCountries(tabCountries)
                // On the first bind the fragment usually does not exist yet, so this refresh is
                // skipped.
                if (tabCountries.isNotEmpty()) pagerAdapter.getFragmentAt(0)?.goTopRefresh()
            }
            // Refreshed on every bind, even when the tabs are kept.
            countryCodes = data.countryCodes.toMutableList()
            binding.ivSelectCountry.setOnClickListener {
                val act = attachFragment.activity?:return@setOnClickListener
                // The selector opens only when there are at least two codes.
                if (countryCodes.size <= 1) return@setOnClickListener
                val curCountryCode = tabCountries.getOrNull(binding.viewPager.currentItem) ?: ""
                // Registered on the registry directly rather than through a lifecycle owner, so it
                // has to be unregistered by hand, which the result callback does.
                launcher = act.activityResultRegistry.register(
                    "SelectRoomListCountry",
                    SelectCountryContract()
                ) {
                    selectCountryTab(it.countryCode)
                    launcher?.unregister()
                }
                val myCountries = arrayListOf<String>().apply {
                    addAll(countryCodes.filter { it!="" })
                }
                launcher?.launch(
                    SelectCountryRequest(myCountries,curCountryCode)
                )
            }
        }

        private fun selectCountryTab(countryCode: String?) {
            if (countryCode == null) return
            // A code that already has a tab only switches the pager to it.
            val index = tabCountries.indexOf(countryCode)
            if (index != -1) {
                binding.viewPager.currentItem = index
            } else {
                // New codes go right after the first tab, and the newest pick is kept first among
                // pins. Example: tabs ["", "SA", "EG"] and pick "US" give ["", "US", "SA", "EG"]
                // and pinned ["US"].
                tabCountries.add(1, countryCode)
                pinnedCountries.add(0, countryCode)
                pagerAdapter.updateCountries(tabCountries)
                // Switch to the newly inserted tab once the pager has processed the update
                binding.viewPager.post {
                    // The post runs later, so the host's view may be gone by then.
                    if (attachFragment.isViewCreated) {
                        binding.viewPager.currentItem = 1
                    }
                }
            }

        }

        inner class CountryPagerAdapter : BaseFragmentStateAdapter(attachFragment) {
            private var countries = mutableListOf<String>()

            override fun getPageTitle(position: Int): String {
                val countryCode = countries[position]
                // The empty code is the "all" tab.
                return if (countryCode == "") ResourceUtil.getString(com.lanlatix.weparty.R.string.common_all)
                else getCountryManager().getCountryName(countryCode)
            }

            /**
             * Matches getItemId, so the state adapter keeps fragments whose code is still listed
             * after an update and removes the rest.
             */
            override fun containsItem(itemId: Long): Boolean {
                return countries.find { it.hashCode().toLong() == itemId } != null
            }

            override fun createFragment(position: Int): Fragment {
                val countryCode = countries[position]
                // Falls back to an EmptyFragment when the router returns no fragment.
                return newCountryFragment(countryCode) ?: EmptyFragment()
            }

            override fun getItemCount(): Int = countries.size

            /**
             * Stable ids come from the code's hash, so a page keeps its fragment when tabs shift.
             * Inserting "US" at index 1 does not recreate the "SA" page.
             */
            override fun getItemId(position: Int): Long = countries[position].hashCode().toLong()

            fun updateCountries(countries: List<String>) {
                // A copy, so later edits to tabCountries do not reach the adapter until the next
                // update.
                this.countries = countries.toMutableList()
                notifyDataSetChanged()
            }

            private fun newCountryFragment(countryCode: String): CountryRoomListFragment? {
                val path = "/room/country_room_list"
                return (Router.getFragment(path) as CountryRoomListFragment?)?.apply {
                    arguments = Bundle().apply {
                        putString("extra_country_code", countryCode)
                    }
                }
            }

            fun getFragmentAt(position: Int): CountryRoomListFragment? {
                // childFragmentManager throws when the host is not attached, so null is returned
                // instead.
                if (!attachFragment.isAdded) return null
                // Fragments hosted by the pager are tagged "f" + item id
                val tag = "f" + getItemId(position)
                return attachFragment.childFragmentManager.findFragmentByTag(tag) as CountryRoomListFragment?
            }
        }
    }

    /**
     * Receives the code on each page selection, or an empty string for the "all" tab or an
     * out-of-range position.
     */
    interface OnCountryTabSelectedListener {

        fun onCountryTabSelected(countryCode: String)
    }
}

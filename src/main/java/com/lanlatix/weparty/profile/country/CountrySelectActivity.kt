/*
 * Shows a selectable list of countries and closes once one is picked. loadData asks
 * ProfileExtraViewModel for countries, and the observer flattens the result into a single list of
 * section headers and country rows for the MultiTypeAdapter. The adapter's binders are registered
 * in initView, which must run before items arrive. A pick reaches onCountrySelected, which hands
 * the code to the country manager and then finishes the activity.
 */
package com.lanlatix.weparty.profile.country

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.profile.country.data.CountrySection
import com.lanlatix.weparty.profile.country.manager.getCountryManager
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import countrybinder.CountryItemViewBinder
import countrybinder.CountrySectionViewBinder
import countrylistener.CountrySelectContract
import countrybinding.ActivityCountrySelectBinding
import countryitem.CountryItem
import countryitem.CountrySectionItem
import profileviewmodel.ProfileExtraViewModel
import statusbar.StatusBarUtil

class CountrySelectActivity : BaseActivity(), CountrySelectContract {

    /**
     * Unsynchronized lazy is enough because the binding is only touched from lifecycle callbacks
     * on the main thread; it is first inflated when initView calls setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCountrySelectBinding.inflate(layoutInflater) }

    private val listAdapter by lazy { MultiTypeAdapter() }

    private val countryViewModel by viewModels<ProfileExtraViewModel> { ProfileViewModelFactory() }

    override fun onCountrySelected(countryCode: String) {
        getCountryManager().onCountrySelect(countryCode)
        finish()
    }

    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)

        // The item binder receives this activity, which implements CountrySelectContract.
        listAdapter.register(CountryItem::class.java, CountryItemViewBinder(this))
        listAdapter.register(CountrySectionItem::class.java, CountrySectionViewBinder())

        val recyclerView = binding.recyclerView
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun observeViewModel() {
        countryViewModel.countryList.observe(this) { list ->
            val allList = mutableListOf<Any>()
            allList.add(CountrySectionItem(CountrySection.ALL))
            val hasHot = mutableListOf<Any>()
            list.forEach {
                val item = CountryItem(it.name, it.code, getCountryManager().getCountryName(it.code))
                // A hot country is added to both lists, so it appears twice: countries A (hot) and
                // B give [HOT, A, ALL, A, B].
                if (it.hot == 1) {
                    hasHot.add(item)
                }
                allList.add(item)
            }
            // Hot countries (with their header) come first, followed by the full list
            if (hasHot.size > 0) {
                hasHot.add(0, CountrySectionItem(CountrySection.HOT))
            }
            hasHot.addAll(allList)
            listAdapter.setItems(hasHot)
            // The whole list is replaced on every emission, so the full view is refreshed.
            listAdapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        countryViewModel.requestCountries(true)
    }
}

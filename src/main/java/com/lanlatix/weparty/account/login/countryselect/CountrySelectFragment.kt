/*
 * Shows a searchable country list as a bottom slide dialog backed by a view model that belongs to
 * the host activity. The list is loaded in loadData and redrawn from the view model's countries
 * observable. Typing in the search box reaches the view model through TextChangeListener, and
 * choosing an item records it there and dismisses. A keyboard listener lives from onAttach to
 * onDetach and switches the dialog between -1 and the 75% height.
 */
package com.lanlatix.weparty.account.login.countryselect

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.SlideBottomDialogFragment
import com.lanlatix.frame.commonui.widget.SlideLayout
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.login.countryselect.data.Country
import databinding.CountrySelectBinding
import binder.CountryItemBinder
import listener.CountrySelectListener
import country.CountrySelectViewModel
import keyboard.KeyboardChangeListener
import app.common.createLazy

class CountrySelectFragment : SlideBottomDialogFragment(R.layout.fragment_country_select), CountrySelectListener, KeyboardChangeListener.KeyboardChangeCallback {

    private var keyboardChangeListener: KeyboardChangeListener? = null
    private val binding: CountrySelectBinding by viewBinding(CountrySelectBinding::bind)
    private val adapter: MultiTypeAdapter by createLazy { MultiTypeAdapter() }
    /**
     * The owner is the activity, so the selection stays in an instance that outlives this dialog.
     */
    internal val countrySelectViewModel: CountrySelectViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * For example, a 2000 px screen gives 1500; toInt drops any fraction.
     */
    override val height: Int
        get() = (ScreenUtil.screenHeight() * 0.75).toInt()

    override val searchKeyword: String
        get() = binding.searchEdit.text.toString()

    override fun initViews() {
        super.initViews()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The binder gets this fragment as its listener.
        adapter.register(Country::class.java, CountryItemBinder(this))
        binding.recyclerView.adapter = adapter
        binding.searchEdit.addTextChangedListener(TextChangeListener(this))
    }

    override fun loadData() {
        super.loadData()
        countrySelectViewModel.loadCountries()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        countrySelectViewModel.countries().observe(this) {
            // The whole item list is replaced and fully redrawn on each emission, with no diffing.
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // A second attach reuses the existing listener rather than creating another.
            if (keyboardChangeListener == null) {
                keyboardChangeListener = KeyboardChangeListener(context)
            }
            keyboardChangeListener?.register(this)
        }
    }

    override fun onCountrySelect(country: Country) {
        countrySelectViewModel.selectCountry(country)
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        keyboardChangeListener?.unregister()
        // Cleared so the next attach builds a listener for the new activity.
        keyboardChangeListener = null
    }

    override fun onKeyboardChange(isOpen: Boolean, keyboardHeight: Int) {
        if (isOpen) {
            // keyboardHeight is not used; only the open or closed state picks the value.
            setDialogAttributes(-1)
        } else {
            setDialogAttributes(height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slide layout receives whether the list can still scroll vertically in the requested
        // direction.
        binding.root.nestedScrollHandler = object : SlideLayout.NestedScrollHandler {
            override fun canScroll(direction: Int): Boolean {
                return binding.recyclerView.canScrollVertically(direction)
            }
        }
    }
}

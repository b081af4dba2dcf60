/*
 * Shows a grid of country strings in three columns, lets the user pick one, and returns it to the
 * caller. The Router injection in onPreCreate fills countryList and selectedCountry from the
 * intent, and loadData turns them into CountryItem rows. A tap comes back through
 * onCountrySelected. It updates the selection flags, sets RESULT_OK with the chosen code and
 * finishes the activity.
 */
package com.lanlatix.weparty.room.roomlist.country.selectcountry

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.databinding.ActivitySelectRoomListCountryBinding
import kotlin.LazyThreadSafetyMode
import statusbar.StatusBarUtil
import app.common.fastLazy

class SelectRoomListCountryActivity : BaseActivity(), CountryItemBinder.CountrySelectListener {
  var countryList: List<String>? = null

  var selectedCountry: String? = null

  val binding by lazy(LazyThreadSafetyMode.NONE) {
    ActivitySelectRoomListCountryBinding.inflate(layoutInflater)
  }
  val listAdapter by fastLazy { MultiTypeListAdapter<CountryItem>() }

  override fun onCountrySelected(countryCode: String) {
    // Only rows whose flag actually changes are collected and refreshed. For example, with "US"
    // selected, a tap on "BR" refreshes exactly two positions.
    val positions = mutableListOf<Int>()
    listAdapter.items.forEachIndexed { index, item ->
      if (item is CountryItem) {
        var dirty = false
        if (item.name == countryCode) {
          item.selected = true
          dirty = true
        } else if (item.selected) {
          item.selected = false
          dirty = true
        }
        if (dirty) {
          positions.add(index)
        }
      }
    }
    positions.forEach { position ->
      listAdapter.notifyItemChanged(position)
    }
    // The caller reads the pick from "result_extra_selected_country".
    Intent().apply {
      putExtra("result_extra_selected_country", countryCode)
    }.also {
      setResult(RESULT_OK, it)
    }
    finish()
  }

  override fun onCreate() {
    super.onCreate()
    StatusBarUtil.setupStatusBar(this)
    setContentView(binding.root)
    listAdapter.register(CountryItem::class.java, CountryItemBinder(this))
    binding.recyclerView.apply {
      val gridLayoutManager = GridLayoutManager(context, 3)
      layoutManager = gridLayoutManager
      this.adapter = this@SelectRoomListCountryActivity.listAdapter
      // Turns off the default change animation that notifyItemChanged would otherwise play.
      itemAnimator = null
    }
  }

  override fun onPreCreate() {
    super.onPreCreate()
    Router.inject(this)
  }

  override fun loadData() {
    super.loadData()
    // If no list was injected, nothing is submitted and the grid stays empty.
    countryList?.let { list ->
      listAdapter.submitAsync(list.map { CountryItem(it, it == selectedCountry) })
    }
  }
}

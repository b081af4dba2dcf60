package com.lanlatix.weparty.search

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.search.viewmodel.ISearchViewModel
import com.lanlatix.weparty.search.viewmodel.SearchViewModel

/** The search results of an activity: its SearchViewModel, into which the search dialog puts the user added. */
object SearchViewModelProvider {
    fun of(activity: FragmentActivity): ISearchViewModel? = ViewModelProvider(activity).get(SearchViewModel::class.java)
}

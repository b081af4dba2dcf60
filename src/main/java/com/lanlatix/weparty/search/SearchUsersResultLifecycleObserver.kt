/*
 * Registers a user-search result contract with the given registry when the owner is created, lets
 * callers start that search through launch, and passes each returned uid list to the subclass's
 * onUidsSelected.
 */
package com.lanlatix.weparty.search

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import search.SearchUsersContract
import search.SearchUsersRequest as SearchUsersInput
import search.SearchUsersResult

abstract class SearchUsersResultLifecycleObserver(private val registry: ActivityResultRegistry) :
    DefaultLifecycleObserver {

    /**
     * Set only in onCreate, so calling launch before the owner is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchUsersLauncher: ActivityResultLauncher<SearchUsersInput>

    fun launch(type: Int = 0, keyword: String?, extra: String? = "") {
        searchUsersLauncher.launch(SearchUsersInput(type, keyword, extra))
    }

    override fun onCreate(owner: LifecycleOwner) {
        searchUsersLauncher =
            registry.register("SearchUsers", owner, SearchUsersContract()) { result: SearchUsersResult ->
                onUidsSelected(result.uidList)
            }
    }

    abstract fun onUidsSelected(uids: List<Long>)
}

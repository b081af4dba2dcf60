/*
 * Wraps the search contract for lifecycle-bound use. Registering in onCreate stores the launcher,
 * launch forwards a request through it, and each returned uid list is handed to the subclass's
 * result.
 */
package search

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class SearchUsersLauncher(private val registry: ActivityResultRegistry) :
    DefaultLifecycleObserver {
    lateinit var searchUsersLauncher: ActivityResultLauncher<SearchUsersRequest>

    /**
     * Call only after onCreate has run, since the lateinit launcher is unset before that.
     */
    fun launch(scene: Int = 0, tip: String?, addButtonDesc: String? = "") {
        searchUsersLauncher.launch(SearchUsersRequest(scene, tip, addButtonDesc))
    }

    override fun onCreate(owner: LifecycleOwner) {
        searchUsersLauncher = registry.register(
            "SearchUsers",
            owner,
            SearchUsersContract(),
        ) { result(it.uidList) }
    }

    abstract fun result(uidList: List<Long>)
}

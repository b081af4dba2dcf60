/*
 * Defines the Activity Result contract for the user search screen. A SearchUsersRequest goes in,
 * and its scene, tip and button label travel as extras on the router-built intent. The uid array
 * that comes back is wrapped in a SearchUsersResult.
 */
package search

import androidx.activity.result.contract.ActivityResultContract

import android.content.Context
import android.content.Intent

import com.lanlatix.frame.router.Router

class SearchUsersContract : ActivityResultContract<SearchUsersRequest, SearchUsersResult>() {

    /**
     * Maps the request onto "/search" extras; the !! makes a null toIntent() throw.
     */
    override fun createIntent(context: Context, input: SearchUsersRequest): Intent {
        return Router.build(context, "/search")
            .putIntExtra("extra_scene", input.scene)
            .putStringExtra("extra_tip", input.tip)
            .putStringExtra("extra_add_button_desc", input.addButtonDesc)
            .toIntent()!!
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SearchUsersResult {
        // A missing intent or a missing uid array both yield an empty list, and the result code is
        // never consulted.
        if (intent == null) return SearchUsersResult(emptyList())
        val array = intent.getLongArrayExtra("result_extra_uid_array")
        return if (array == null) {
            SearchUsersResult(emptyList())
        } else {
            SearchUsersResult(array.toList())
        }
    }
}

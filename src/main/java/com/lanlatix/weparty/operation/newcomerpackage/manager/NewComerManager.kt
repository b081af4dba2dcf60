/*
 * Fetches the newcomer package over HTTP in the given activity's lifecycle scope. On a successful
 * result, it records that the request was made and shows the dialog registered at the newcomer
 * route, passing the package as its argument. The top-level property creates one shared instance
 * on first use. The HTTP service is created from the app's client on the first fetch.
 */
package com.lanlatix.weparty.operation.newcomerpackage.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.operation.newcomerpackage.datasource.local.NewComerLocaleService
import kotlinx.coroutines.launch
import remote.NewComerHttpService
import resource.Resource

val newComerManager: NewComerManager by lazy { NewComerManager() }

class NewComerManager {

    private val newComerHttpService: NewComerHttpService by lazy {
        App.instance.httpClient.create(NewComerHttpService::class.java)
    }

    fun fetchNewComerPackage(activity: FragmentActivity) {
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed before the response arrives.
        activity.lifecycleScope.launch {
            val result = newComerHttpService.getNewComerPackage()
            if (result is Resource.Success) {
                // The flag is set on any successful result, even when the data is null or no
                // fragment is registered for the route.
                NewComerLocaleService.hadRequestedNewComerPackage = true
                result.response.data?.let { newComerPackageRes ->
                    val dialogFragment =
                        Router.getFragment("/operation/new_comer_package") as BaseDialogFragment?
                    if (dialogFragment != null) {
                        val bundle = Bundle()
                        bundle.putParcelable("extra_new_comer_package_res", newComerPackageRes)
                        dialogFragment.arguments = bundle
                        val fragmentManager = activity.supportFragmentManager
                        dialogFragment.show(fragmentManager)
                    }
                }
            }
        }
    }
}

/*
 * Hosts a fragment looked up by the "/party/family_party_square" route and passes it the family
 * id: initViews gives it a fresh Bundle holding familyId under "family_id" and puts it into
 * fragment_container.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Bundle
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R

class FamilyActivityFragment : BaseFragment(R.layout.fragment_family_activity) {
    /**
     * Must be set before initViews, since its value at that moment is what the embedded fragment
     * receives; newInstance stores it as the "family_id" argument.
     */
    var familyId: Long = 0

    override fun initViews() {
        super.initViews()
        // When the route yields null, nothing is added and the container stays empty.
        val fragment = Router.getFragment("/party/family_party_square") as BaseFragment?
        fragment?.let {
            val bundle = Bundle().apply {
                putLong("family_id", familyId)
            }
            it.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    companion object {
        fun newInstance(familyId: Long): FamilyActivityFragment {
            return FamilyActivityFragment().apply {
                arguments = Bundle().apply {
                    putLong("family_id", familyId)
                }
            }
        }
    }
}

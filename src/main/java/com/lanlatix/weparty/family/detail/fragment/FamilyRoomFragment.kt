/*
 * Embeds a routed room-list fragment for a single family. onCreate has Router inject familyId, and
 * initViews then passes that id to the child in a new bundle and swaps the child into
 * fragment_container.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R

class FamilyRoomFragment : BaseFragment(R.layout.fragment_family_room){

    /**
     * Stays 0 until injection sets it, and in that case the child is given 0.
     */
    var familyId: Long = 0

    companion object {
        fun newInstance(familyId: Long): FamilyRoomFragment {
            val fragment = FamilyRoomFragment()
            val args = Bundle()
            // Stored as a long under family_id, the same key the binder reads back into familyId.
            args.putLong("family_id", familyId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // If the route gives no fragment, nothing is added and the container stays empty.
        val fragment: Fragment? = Router.getFragment("/room/family_room_list") as BaseFragment?
        if (fragment != null) {
            val args = Bundle()
            args.putLong("family_id", familyId)
            fragment.arguments = args
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}

/*
 * Bottom dialog that sends gifts to one user and shows that user's avatar. Router.inject in
 * onCreate fills uid from the arguments before the views load. initViews embeds the routed gift
 * send panel, tagged with the voice-match scene, into a child container. loadData then marks uid
 * as the only gift recipient in the activity-scoped gift view model and observes the profile to
 * load the avatar.
 */
package com.lanlatix.weparty.call.gift

import android.os.Bundle
import resource.Resource
import app.common.fastLazy
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.call.R
import com.lanlatix.weparty.call.databinding.FragmentCallGiftPanelBinding
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.viewModelOf
import com.lanlatix.weparty.module.profile.data.UserInfo

class CallGiftPanelFragment : BottomDialogFragment(R.layout.fragment_call_gift_panel) {

    companion object {
        const val TAG = "CallGiftPanelFragment"
    }

    private val binding: FragmentCallGiftPanelBinding by viewBinding { FragmentCallGiftPanelBinding.bind(it) }

    private val profileViewModel by fastLazy {
        ProfileManager.Defaults.viewModelOf(this)
    }

    private val giftViewModel by fastLazy {
        GiftModule.getGiftViewModel(requireActivity())
    }

    var uid: Long = 0L

    override val fgTag = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before loadData, since inject is what sets uid; without it uid stays 0.
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // When the route yields no fragment, the container is left empty and no arguments are set.
        val fg = Router.getFragment("/gift/send_panel") as BaseFragment?
        if (fg != null) {
            val args = Bundle()
            args.putInt("extra_from_scene", FromScene.VOICE_MATCH.scene)
            fg.arguments = args
            childFragmentManager.beginTransaction().replace(R.id.send_gift_panel_fcv, fg).commit()
        }
    }

    override fun loadData() {
        super.loadData()
        // Replaces the selection with a one-element set, so only this user receives the gift.
        giftViewModel?.updateSelectedUids(setOf(uid))
        profileViewModel?.getUserInfo(uid)?.observe(this) {
            // Any resource other than Success, or a missing user, yields a null url that is still
            // passed to the avatar view.
            val url = (it as? Resource.Success<UserInfo>)?.data?.url
            binding.avatar.setImageUrl(url)
        }
    }
}

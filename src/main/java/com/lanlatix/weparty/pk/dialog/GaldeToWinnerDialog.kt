/*
 * Shows a PK winner dialog that loads its content from the `notify` result and closes itself after
 * a delay. `onCreate` schedules `dismissRunnable`, and `onDestroyView` removes it, so the timer
 * never outlives the view. `loadData` runs two observers on the view lifecycle: one fills the MVP
 * avatar and name, and the other resolves the winning team's uids in one batch into a list that
 * flags the MVP.
 */
package com.lanlatix.weparty.pk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.pk.R
import com.lanlatix.weparty.pk.data.GaldeToResultNotify
import com.lanlatix.weparty.pk.databinding.DialogPkWinnerBinding
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource
import app.common.createLazy
import member.RoomPKMember

class GaldeToWinnerDialog : BaseDialogFragment(R.layout.dialog_pk_winner) {

    override val canceledOnTouchOutside: Boolean = false

    private val binding: DialogPkWinnerBinding by viewBinding(DialogPkWinnerBinding::bind)

    private val profileViewModel by createLazy { ProfileManager.getProfileViewModel(this) }

    var notify: GaldeToResultNotify? = null

    override fun initViews() {
        super.initViews()
        binding.apply {
            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Without a notification nothing is requested, and the views keep their layout defaults.
        val currentNotify = notify ?: return

        profileViewModel?.getUserInfo(currentNotify.mvp)?.observe(viewLifecycleOwner) { result ->
            val mvp = (result as? Resource.Success<UserInfo>)?.data
            binding.ivMvpAvatar.setImageUrl(mvp?.url)
            binding.tvMvpName.text = mvp?.name
        }

        val winningTeam = currentNotify.winningTeam
        // A null team still sends a request, with an empty uid set.
        profileViewModel?.getUsersInfoByUid(winningTeam?.toSet() ?: emptySet(), true, null)?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    val data = result.data
                    val members = mutableListOf<RoomPKMember>()
                    // Walking the team list keeps its order and drops uids missing from the
                    // result; team [a, b, c] with only a and c resolved gives two members.
                    winningTeam?.forEach {
                        val userInfo = data[it]
                        if (userInfo != null) {
                            members.add(RoomPKMember(userInfo, it == currentNotify.mvp))
                        }
                    }
                    binding.rvWinners.setData(members)
                }
                is Resource.Failure -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // Dismiss automatically after 5 seconds
        postDelayed(dismissRunnable, 5000L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This also cancels the pending auto-dismiss when the dialog is closed early with the
        // close button.
        removeCallbacks(dismissRunnable)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = window.attributes
        attrs.gravity = Gravity.CENTER
        attrs.dimAmount = 0.7f
        window.attributes = attrs
    }

    /**
     * This initializer runs at construction, so the runnable exists before `onCreate` posts it.
     */
    private val dismissRunnable = Runnable {
        dismiss()
    }
}

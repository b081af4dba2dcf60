/*
 * Shows a small wish icon near the top edge of the seat avatar, and a tap on it opens a wish
 * dialog for that seat's user. showBriroNixStatus picks the visibility and icon from the status.
 * bindClick attaches the tap handler, and the companion helper builds the dialog from a router
 * path and shows it on the top activity.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import app.common.lazyFactory

class BriroNixDecorView(val context: Context) : BaseDecorView(context), BriroNixBindable {

    override val view: AppCompatImageView by lazyFactory {
        AppCompatImageView(context)
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_gift_wish_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = R.id.id_mic_seat_avatar_decor
            startToStart = R.id.id_mic_seat_avatar_decor
            // The icon starts at the avatar's start edge and is shifted by 63% of the avatar size.
            // With an avatar of 100 px the shift is 63 px.
            marginStart = (avatarSize() * 0.63f).toInt()
        }
    }

    /**
     * A Wished status shows the uncompleted icon on any seat. UnWish shows the unset icon only on
     * the current user's own seat, so others see nothing. A null status or any other value hides
     * the icon.
     */
    override fun showBriroNixStatus(uid: Long, status: BriroNixStatus?) {
        when (status) {
            BriroNixStatus.Wished -> {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.room_gift_wish_uncompleted_ic)
                bindClick(uid)
            }
            BriroNixStatus.UnWish -> {
                if (uid == ProfileManager.Defaults.myUid()) {
                    view.visibility = View.VISIBLE
                    view.setImageResource(R.drawable.room_gift_wish_unset_ic)
                    bindClick(uid)
                } else {
                    view.visibility = View.GONE
                }
            }
            else -> {
                view.visibility = View.GONE
            }
        }

    }

    /**
     * Each call replaces the earlier listener, so the dialog always opens for the uid from the
     * latest bind.
     */
    fun bindClick(uid: Long) {
        view.setOnClickListener { openBriroNixDialog(uid, it) }
    }

    companion object {
        /**
         * Nothing happens if the top activity is not a FragmentActivity or if the route gives no
         * BaseDialogFragment.
         */
        private fun openBriroNixDialog(uid: Long, view: View) {
            (AppUtil.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                (Router.getFragment("/operation/gift_wish") as? BaseDialogFragment)?.let { dialog ->
                    dialog.arguments = Bundle().apply {
                        // The dialog gets the seat's uid under the key "extra_uid".
                        putLong("extra_uid", uid)
                    }
                    dialog.show(fm, "BriroNixDialog")
                }
            }
        }
    }
}

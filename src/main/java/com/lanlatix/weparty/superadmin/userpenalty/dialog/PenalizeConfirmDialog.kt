/*
 * Asks an admin to confirm a penalty, showing a message and either a user (circular avatar, name,
 * short id) or a room (rounded cover, name, id). Router.inject in onCreate fills message, userInfo
 * and roomInfo from the arguments via the generated binder. onStart sizes the window, and
 * initViews binds the views. Confirming calls the listener and then dismisses.
 */
package com.lanlatix.weparty.superadmin.userpenalty.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import log.Logger
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.superadmin.R
import com.facebook.drawee.generic.RoundingParams
import penaltylistener.PenalizeConfirmListener
import superadminbinding.DialogPenalizeUserConfirmBinding

class PenalizeConfirmDialog(
    private val l: PenalizeConfirmListener? = null
) : BaseDialogFragment(R.layout.dialog_penalize_user_confirm) {

    companion object {
        private const val TAG = "PenalizeConfirmDialog"
        /**
         * Four dp converted to pixels once, when the companion is first loaded.
         */
        private val RADIUS_FOR_ROOM_COVER: Float = ScreenUtil.dpToPx(4F).toFloat()
    }

    private val binding by viewBinding(DialogPenalizeUserConfirmBinding::bind)

    var message: String? = ""

    var userInfo: UserInfo? = null

    var roomInfo: RoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val screenWidth: Int = ScreenUtil.screenWidth()
            // Width is 80% of the screen, truncated: on a 1080 px screen the dialog is 864 px
            // wide.
            window.setLayout((screenWidth * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initViews() {
        super.initViews()
        // A dialog the system recreates (no-argument constructor) has no listener, so it closes.
        if (l == null) {
            dismissAllowingStateLoss()
            return
        }
        // The binder can set message to null when the key is missing, so it falls back to empty
        // text.
        binding.message.text = message ?: ""
        when {
            // If both user and room are set, the user wins and the room is ignored.
            userInfo != null -> {
                userInfo?.let { userInfo ->
                    binding.avatar.setIsAsCircle(true)
                    binding.avatar.setImageUrl(userInfo.url)
                    binding.name.text = userInfo.name
                    binding.shortId.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_short_id, userInfo.goodIdOrSid)
                }
            }
            roomInfo != null -> {
                roomInfo?.let { roomInfo ->
                    binding.avatar.setIsAsCircle(false)
                    // Turning off the circle alone would leave square corners, so an explicit 4 dp
                    // corner radius is applied for room covers.
                    binding.avatar.hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(RADIUS_FOR_ROOM_COVER) }
                    binding.avatar.setImageUrl(roomInfo.roomCoverUrl)
                    binding.name.text = roomInfo.roomName
                    binding.shortId.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_short_id, roomInfo.roomId)
                }
            }
            else -> {
                // With neither set, the views keep their layout defaults, but the confirm button
                // is still wired below.
                Logger.error(TAG, "initViews fail, for userInfo or roomInfo is null")
            }
        }
        binding.confirm.setOnClickListener {
            // l is a val already checked for null above, so it is smart-cast here.
            l.onConfirm()
            dismiss()
        }
    }



}

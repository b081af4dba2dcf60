package com.lanlatix.weparty.room

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.util.ScreenUtil

/**
 * The flow banner of the room's flash cars: while a flash car plays, the user who entered with it is shown
 * (avatar and name) in flowUserView, and flowSpaceView keeps its place. A tap on the avatar hands the uid to
 * onAvatarClick. Each banner is keyed by its enter record's id.
 */
class RoomFlowView(
    private val flowUserView: ConstraintLayout,
    private val flowSpaceView: View,
    private val onAvatarClick: (Long) -> Unit
) {

    private val flows = LinkedHashMap<Long, View>()

    fun addFlow(avatarUrl: String, name: String?, uid: Long, id: Long) {
        removeFlow(id)
        val context = flowUserView.context
        val avatarSize = ScreenUtil.dp2px(32f)
        val avatar = NetworkImageView(context).apply {
            setImageUrl(avatarUrl)
            setOnClickListener { onAvatarClick.invoke(uid) }
        }
        val nameView = TextView(context).apply {
            text = name.orEmpty()
            setPadding(ScreenUtil.dp2px(6f), 0, 0, 0)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize))
            addView(nameView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        // Only the newest banner shows; older ones wait hidden until it is removed.
        flows.values.forEach { it.visibility = View.GONE }
        flowUserView.addView(row, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        flows[id] = row
        flowUserView.visibility = View.VISIBLE
        flowSpaceView.visibility = View.VISIBLE
    }

    fun removeFlow(id: Long) {
        val view = flows.remove(id) ?: return
        flowUserView.removeView(view)
        val last = flows.values.lastOrNull()
        if (last == null) {
            flowUserView.visibility = View.GONE
            flowSpaceView.visibility = View.GONE
        } else {
            last.visibility = View.VISIBLE
        }
    }

    fun release() {
        flows.values.forEach { flowUserView.removeView(it) }
        flows.clear()
        flowUserView.visibility = View.GONE
        flowSpaceView.visibility = View.GONE
    }
}

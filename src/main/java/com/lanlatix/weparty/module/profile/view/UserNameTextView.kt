/*
 * Shows a user's name, using a friend note nickname from ProfileModule when one exists, and
 * refreshes when note names change. The view registers as a FriendNoteListener only while
 * attached. uidList holds the uids it reacts to, set either by setDisplayName (one uid) or by
 * setOnUserNoteNameChangeCallback (several). A change for a watched uid either runs the stored
 * callback or reformats the name from the last setDisplayName arguments.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import app.profile.callback.FriendNoteListener
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.text.DraweeTextView
import com.lanlatix.weparty.module.profile.ProfileModule

class UserNameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DraweeTextView(context, attrs), FriendNoteListener {
    private var originalName: String = ""
    private val uidList = ArrayList<Long>() // 监听备注名变化的 uid
    private var onChangeCallback: (() -> Unit)? = null
    private var showOriginalName: Boolean = false

    override fun updateNoteNames(notifyMap: Map<Long, String>) {
        // Only entries for watched uids pass on. setNoteName checks again because it can also be
        // called directly.
        val needNotifyUidValueMap = notifyMap.filterKeys { uidList.contains(it) }
        needNotifyUidValueMap.forEach { uidValue ->
            setNoteName(uidValue.key, uidValue.value)
        }
    }

    override fun setNoteName(targetUid: Long, noteName: String) {
        if (!uidList.contains(targetUid)) return
        // The noteName argument is not used; formatName reads the current nickname from
        // ProfileModule. The work is posted to the UI thread because it changes the view's text.
        runOnUiThread {
            if (onChangeCallback != null) {
                onChangeCallback?.invoke()
            } else {
                setDisplayName(targetUid, originalName, showOriginalName)
            }
        }
    }

    fun setDisplayName(uid: Long, originalName: String, showOriginal: Boolean = false) {
        // Replaces any watched uid list with just this uid. A callback set earlier stays and still
        // takes precedence when a note changes.
        uidList.clear()
        uidList.add(uid)
        this.originalName = originalName
        this.showOriginalName = showOriginal
        text = formatName(uid, originalName, showOriginal)
    }

    companion object {
        /**
         * A null or 0 uid, or an empty nickname, gives originalName. Example: uid 42 with nickname
         * Bob, originalName Robert and showOriginal true gives Bob(Robert).
         */
        fun formatName(uid: Long?, originalName: String, showOriginal: Boolean = false): String {
            return uid?.takeIf { it != 0L }?.let { uid ->
                val name = ProfileModule.instance.getUserNickname(uid)
                if (name.isNullOrEmpty()) {
                    originalName
                } else {
                    if (showOriginal) "$name($originalName)" else name
                }
            } ?: originalName
        }
    }

    fun setOnUserNoteNameChangeCallback(notifyUidList: List<Long>, onChangeCallback: () -> Unit) {
        this.uidList.clear()
        this.uidList.addAll(notifyUidList)
        this.onChangeCallback = onChangeCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In edit mode the view never registers, so it receives no note updates.
        if (isInEditMode) return
        ProfileModule.instance.addUserListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        ProfileModule.instance.removeUserListener(this)
    }
}

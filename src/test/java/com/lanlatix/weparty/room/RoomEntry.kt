package com.lanlatix.weparty.room

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainUntil

/** Enters the room as the program does from the home list (the /room route and its interceptor) and opens its screen. */
fun enterRoomByRoute(roomId: Long): RoomActivity {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId, "test")).navigate()
    var started: Intent? = null
    idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
    return Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
}

/** The first fragment of class c anywhere in the activity's fragment tree. */
fun <T> FragmentActivity.findFragment(c: Class<T>): T? {
    fun find(f: Fragment): T? = if (c.isInstance(f)) c.cast(f) else f.childFragmentManager.fragments.firstNotNullOfOrNull { find(it) }
    return supportFragmentManager.fragments.firstNotNullOfOrNull { find(it) }
}

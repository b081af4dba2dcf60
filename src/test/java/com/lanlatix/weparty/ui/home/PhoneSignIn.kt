package com.lanlatix.weparty.ui.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.account.login.phone.PhoneLoginActivity
import com.lanlatix.weparty.room.roomlist.RoomListFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer
import stubs.server.ServerState
import testsupport.idleMainUntil

/** Makes an account with the phone and a password on the server stand-in and signs it in on the phone login screen. */
fun signInOnPhoneLoginScreen(phone: String): ServerState.Account {
    val account = LocalServer.state.newAccount().apply {
        isNew = false
        gender = 1
        password = "secret123"
    }
    LocalServer.state.bindPhone(account, PhoneUtils.prependCountryCode(phone, "CN"))
    val intent = Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity::class.java)
        .putExtra("key_country_code", "CN")
        .putExtra("key_phone", phone)
    val screen = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
    screen.findViewById<EditText>(R.id.password_input).setText("secret123")
    screen.findViewById<View>(R.id.login_button).performClick()
    // the screen opens the home once the login is saved, with whether the account must register first
    idleMainUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    return account
}

private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** Opens the home and answers its room tab once it is there. */
fun openHome(): RoomListFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tab = { main.supportFragmentManager.all().filterIsInstance<RoomListFragment>().firstOrNull() }
    idleMainUntil { tab() != null }
    return tab()!!
}

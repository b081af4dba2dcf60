package com.lanlatix.weparty

import app.common.Result2
import com.lanlatix.frame.network.ISocket
import com.lanlatix.weparty.account.login.manager.loginManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import stubs.server.LocalServer
import stubs.server.ServerState

/**
 * For the tests that start the program (as AppOnStandInServer, on the server stand-in) and need a signed-in user: makes
 * an account with a phone and a password in the stand-in's state, signs it in through the program's own phone login
 * (`LoginManager.phonePasswordLogin`, as the phone login screen's view model calls it; the account service that
 * AccountModule loads reads the session it saves) and waits for the program's socket to connect. stop() signs out
 * through the program and stops the stand-in.
 */
object StandInSignIn {

    const val PASSWORD = "secret123"

    fun start(): ServerState.Account {
        val account = LocalServer.state.newAccount()
        LocalServer.state.bindPhone(account, "138${account.uid}")
        account.password = PASSWORD
        val network = (RuntimeEnvironment.getApplication() as App).getNetworkService()
        val connected = CountDownLatch(1)
        network.addConnectStateListener { state, _ -> if (state == ISocket.ConnectState.CONNECTED) connected.countDown() }
        val result = runBlocking { loginManager.phonePasswordLogin(account.phone!!, PASSWORD, "CN") }
        assertTrue("phone login: $result", result is Result2.Success)
        network.connect()
        assertTrue(connected.await(30, TimeUnit.SECONDS))
        return account
    }

    fun stop() {
        loginManager.logout(false)
        LocalServer.shutdown()
    }
}

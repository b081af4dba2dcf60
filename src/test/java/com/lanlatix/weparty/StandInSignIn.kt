package com.lanlatix.weparty

import com.lanlatix.frame.network.ISocket
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.account.IAccountService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import stubs.server.LocalServer
import stubs.server.ServerState

/**
 * For the tests that start the program (as AppOnStandInServer, on the server stand-in) and need a signed-in user: signs a
 * new user in with a stand-in session (the account part's service is not built yet, so a signed-in user with this
 * session stands in for it) and waits for the socket to connect. stop() undoes it.
 */
object StandInSignIn {

    fun start(): ServerState.Account {
        val account = LocalServer.state.newAccount()
        val session = LocalServer.state.openSession(account)
        AccountModule.instance = object : IAccountService by AccountModule.emptyService() {
            override fun getService(): IAccountService = this
            override fun isLoggedIn() = true
            override fun getToken() = session.token
            override fun getUid() = account.uid
        }
        val network = (RuntimeEnvironment.getApplication() as App).getNetworkService()
        val connected = CountDownLatch(1)
        network.addConnectStateListener { state, _ -> if (state == ISocket.ConnectState.CONNECTED) connected.countDown() }
        network.connect()
        assertTrue(connected.await(30, TimeUnit.SECONDS))
        return account
    }

    fun stop() {
        AccountModule.instance = AccountModule.emptyService()
        LocalServer.shutdown()
    }
}

// Account calls of the server stand-in (see LocalServer): verify codes, sign-up and login by phone or by a
// third-party sign-in, sessions, and the current user's info. The names are the paths of service.LoginService (HTTP)
// and the uris of the profile calls.
package stubs.server

import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object AccountCalls {

    // Server codes of the program's ServerCode
    private const val NOT_REGISTER = 503
    private const val INVALID_VERIFY_CODE = 920
    private const val PASSWORD_ERROR = 922
    private const val KICK_MULTIPOINT_LOGIN = 1L

    fun register() {
        val state = LocalServer.state

        handle("USER_SEND_VERIFY_CODE", needLogin = false) { call ->
            val phone = call.str("phoneNumber")
            if (phone.isNullOrEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "phone is empty")
            state.issueVerifyCode(phone)
            ok()
        }

        handle("USER_QUERY_PHONE_STATUS", needLogin = false) { call ->
            val account = state.accountByPhone(call.str("phone").orEmpty())
                ?: return@handle fail(NOT_REGISTER, "not registered")
            // data: whether the phone has an account and whether it has a password
            ok(mapOf("registered" to (account != null), "hasPassword" to !account?.password.isNullOrEmpty()))
        }

        // Login by verify code (signing up when the phone has no account) or by password.
        handle("USER_PHONE_LOGIN", needLogin = false) { call ->
            val phone = call.str("phone").orEmpty()
            val code = call.str("verifyCode").orEmpty()
            val password = call.str("password").orEmpty()
            if (phone.isEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "phone is empty")
            val account = if (code.isNotEmpty()) {
                if (!state.useVerifyCode(phone, code)) return@handle fail(INVALID_VERIFY_CODE, "invalid verify code")
                state.accountByPhone(phone) ?: state.newAccount().also { state.bindPhone(it, phone) }
            } else {
                val found = state.accountByPhone(phone) ?: return@handle fail(NOT_REGISTER, "not registered")
                if (found.password.isNullOrEmpty() || found.password != password) {
                    return@handle fail(PASSWORD_ERROR, "wrong password")
                }
                found
            }
            ok(loginResult(account, state.openSession(account), call))
        }

        handle("USER_SET_PASSWORD") { call ->
            val password = call.str("password").orEmpty()
            if (password.isEmpty()) return@handle fail(PASSWORD_ERROR, "password is empty")
            // The session names the account; the phone is its own, as the client formats it.
            state.accounts[call.session!!.uid]!!.password = password
            ok()
        }

        // Login with the token of a third-party sign-in (Google, Facebook, ...): its subject names the account.
        handle("USER_THIRD_LOGIN", needLogin = false) { call ->
            val type = call.str("thirdType").orEmpty()
            val token = call.str("thirdToken").orEmpty()
            if (type.isEmpty() || token.isEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no third-party token")
            val account = state.accountByThird(type, token)
            ok(loginResult(account, state.openSession(account), call))
        }

        handle("USER_REFRESH_TOKEN", needLogin = false) { call ->
            val session = state.refresh(call.str("refreshToken").orEmpty())
                ?: return@handle fail(LocalServer.CODE_TOKEN_EXPIRE, "refresh token unknown")
            call.connection?.session = session
            // data: the new token
            ok(session.token)
        }

        handle("USER_LOGOUT") { call ->
            state.closeSession(call.session!!)
            call.connection?.session = null
            ok()
        }

        handle("USER_DELETE_ACCOUNT") { call ->
            state.deleteAccount(call.session!!.uid)
            state.closeSession(call.session)
            ok()
        }

        handle("USER_QUERY_ACCOUNT", needLogin = false) { call ->
            val uid = call.str("uid")?.toLongOrNull()
            val sid = call.str("shortId")?.toLongOrNull()
            val account = state.accounts.values.firstOrNull { it.uid == uid || it.sid == sid }
                ?: return@handle fail(NOT_REGISTER, "no such account")
            ok(account)
        }

        // The current user's info, or another user's by uid.
        handle("USER_GET_INFO") { call ->
            val uid = call.long("uid")?.takeIf { it != 0L } ?: call.session!!.uid
            val account = state.accounts[uid] ?: return@handle fail(NOT_REGISTER, "no such user")
            ok(account)
        }

        // Profile of a new user (name, gender, birthday, avatar, country), later edits (bio, photo wall): after it the user is
        // no longer new.
        handle("USER_UPDATE_INFO") { call ->
            val account = state.accounts[call.session!!.uid]!!
            call.str("name")?.let { account.name = it }
            call.str("url")?.let { account.url = it }
            call.long("birthday")?.let { account.birthday = it }
            call.int("gender")?.let { account.gender = it }
            call.str("country")?.let { account.country = it }
            call.str("profile")?.let { account.profile = it }
            call.str("photoWall")?.let { account.photoWall = it }
            if (account.gender != -1) account.isNew = false
            ok(account)
        }
    }

    private fun loginResult(account: ServerState.Account, session: ServerState.Session, call: LocalServer.Call): Map<String, Any> {
        // A login elsewhere logs the account's other connections out (UserKickReason 1: multipoint login).
        LocalServer.push(account.uid, "USER_LOGIN_KICK_NOTIFY", mapOf("uid" to account.uid, "reason" to KICK_MULTIPOINT_LOGIN), call.connection)
        call.connection?.session = session
        return mapOf(
            "token" to session.token,
            "refreshToken" to session.refreshToken,
            "userInfo" to account,
            "reason" to "",
            "expire" to 7 * 24 * 3600L
        )
    }
}

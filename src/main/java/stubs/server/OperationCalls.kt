// Operation calls of the server stand-in (see LocalServer): the daily sign-in. The names are the uris of
// signinhttp.SignInRewardHttpService (the code names none, so they are the stand-in's own). The days' rewards are the
// server's content (signInRewards, empty until set); each user's signed days and the day of the last sign-in are kept
// from the calls, so a user signs in at most once a day and the days are signed in order.
package stubs.server

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object OperationCalls {

    // SignInStatus codes of the program (operation.signinreward.data.SignInStatus)
    private const val UN_SIGNED_IN = 0
    private const val SIGNED_IN = 1

    /** One day's reward of the sign-in list, as DailySignInRewardsInfo reads it. */
    class SignInReward(val url: String, val rewardDesc: String)

    /** The days' rewards, in order. */
    val signInRewards = CopyOnWriteArrayList<SignInReward>()

    /** One user's sign-in: how many days are signed and the day of the last sign-in (null: never). */
    class SignIn {
        var signedDays = 0
        var lastDay: LocalDate? = null
    }

    /** uid -> the user's sign-in. */
    val signIns = ConcurrentHashMap<Long, SignIn>()

    private fun signInOf(uid: Long) = signIns.getOrPut(uid) { SignIn() }

    fun register() {
        handle("OPERATION_GET_DAILY_SIGN_IN_REWARDS") { call ->
            val signIn = signInOf(call.session!!.uid)
            synchronized(signIn) {
                val rewards = signInRewards.mapIndexed { index, reward ->
                    mapOf(
                        "url" to reward.url,
                        "rewardDesc" to reward.rewardDesc,
                        "status" to if (index < signIn.signedDays) SIGNED_IN else UN_SIGNED_IN,
                        "bigSurprise" to false
                    )
                }
                ok(mapOf(
                    "isSignedIn" to (signIn.lastDay == LocalDate.now()),
                    "isNewUser" to (signIn.lastDay == null),
                    "rewards" to rewards
                ))
            }
        }
        handle("OPERATION_DAILY_SIGN_IN") { call ->
            val signIn = signInOf(call.session!!.uid)
            synchronized(signIn) {
                // Once a day, and only while there is a day left to sign.
                if (signIn.lastDay == LocalDate.now()) return@handle ok(false)
                if (signIn.signedDays >= signInRewards.size) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no day left to sign")
                signIn.signedDays++
                signIn.lastDay = LocalDate.now()
            }
            ok(true)
        }
    }
}

/*
 * Defines the sign-in dot node under a fixed id, and constructing it launches a coroutine that
 * hides it.
 */
package com.lanlatix.weparty.operation.signinreward.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot as DotState
import kotlinx.coroutines.launch

const val SIGN_IN_DOT_ID = "SignInDot"

class SignInDot(children: ArrayList<Dot> = ArrayList()) : Dot(children, SIGN_IN_DOT_ID) {
    init {
        launch {
            setDotState(DotState(show = false))
        }
    }
}

package com.lanlatix.weparty.account.login

import android.content.Intent
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.stat.AccountStatLook
import com.lanlatix.weparty.stat.NewUserStat
import thirdtype.toStatType

abstract class BaseLoginActivity : BaseActivity() {

    fun onLoginFinished(result: LoginResult, authType: ThirdType, statAction: StatAction?) {
        // Set the uid first so the stat events below carry it.
        BaseStatEvent.setUid(AccountModule.uid)
        val userInfo = result.userInfo
        if (userInfo.isNew) {
            AccountStatLook.reportNewUserFlag(false)
            AccountStatLook.reportRegisterType(authType.value)
            NewUserStat().send()
        }
        AccountLoginStatEvent(AccountLoginStatEvent.Action.LOGIN_FINISH).apply {
            typeStat.setValue(authType.toStatType())
            newStat.setValue(userInfo.isNew)
            sourceStat.setValue(statAction)
            send()
        }
        // Checked before isNew. Every login rewrites needRegister, and a missing gender opens
        // /register at its default index, even for new users.
        if (checkNeedGenderInit(result.userInfo)) {
            Router.navigator.build(this, "/register")
                .withIntentExtras(intent)
                .navigate()
        } else if (userInfo.isNew) {
            // A new user whose gender is already set starts registration at index 1.
            Router.navigator.build(this, "/register")
                .withInt("extra_index", 1)
                .withIntentExtras(intent)
                .navigate()
        } else {
            // Clearing the task keeps the login screens off the back stack.
            Router.navigator.build(this, "/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withIntentExtras(intent)
                .navigate()
        }
    }

    // Registration is still needed while the gender has not been set
    fun checkNeedGenderInit(userInfo: UserInfo?): Boolean {
        // userInfo must not be null, or this throws.
        AppPref.instance.needRegister = userInfo!!.gender == Gender.NO_INIT.gender
        return AppPref.instance.needRegister
    }

    /**
     * The deviceLogined flag alone decides whether this counts as login or register.
     */
    fun getLoginSource(): AccountLoginStatEvent.Source = if (AppPref.instance.deviceLogined) {
        AccountLoginStatEvent.Source.LOGIN
    } else {
        AccountLoginStatEvent.Source.REGISTER
    }
}

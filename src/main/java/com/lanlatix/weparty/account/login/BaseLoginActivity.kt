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
import com.lanlatix.weparty.stat.RegisterCompleteEvent as NewUserStat

abstract class BaseLoginActivity : BaseActivity() {

    /** Runs once the screen's route extras are read, before its data and views are set up. */
    open fun onInit() {}

    override fun initParams() {
        super.initParams()
        onInit()
    }

    /** Runs before the screen is set up; a screen that answers false is closed. */
    open fun beforeInit(): Boolean = true

    /** Sets up the login ways the screen offers, once its views are set up. */
    open fun initLoginWay() {}

    /** Runs once the screen is set up. */
    open fun afterInit() {}

    override fun initData() {
        super.initData()
        if (!beforeInit()) finish()
    }

    override fun initComponents() {
        super.initComponents()
        initLoginWay()
    }

    override fun loadData() {
        super.loadData()
        afterInit()
    }

    fun onLoginFinished(result: LoginResult, authType: ThirdType, statAction: StatAction?) {
        // Set the uid first so the stat events below carry it.
        BaseStatEvent.setUserId(AccountModule.getUid())
        val userInfo = result.userInfo
        if (userInfo.isNew) {
            AccountStatLook.reportNewUserFlag(true)
            AccountStatLook.reportRegisterType(authType.value)
            NewUserStat().report()
        }
        AccountLoginStatEvent(AccountLoginStatEvent.Action.LOGIN_FINISH).apply {
            typeStat.setValue(authType.toStatValue())
            newStat.setValue(userInfo.isNew)
            sourceStat.setValue(statAction)
            report()
        }
        // Checked before isNew. Every login rewrites needRegister, and a missing gender opens
        // /register at its default index, even for new users.
        if (checkNeedGenderInit(result.userInfo)) {
            Router.build(this, "/register")
                .putIntentExtras(intent)
                .navigate()
        } else if (userInfo.isNew) {
            // A new user whose gender is already set starts registration at index 1.
            Router.build(this, "/register")
                .putIntExtra("extra_index", 1)
                .putIntentExtras(intent)
                .navigate()
        } else {
            // Clearing the task keeps the login screens off the back stack.
            Router.build(this, "/main")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putIntentExtras(intent)
                .navigate()
        }
    }

    // Registration is still needed while the gender has not been set
    fun checkNeedGenderInit(userInfo: UserInfo?): Boolean {
        // userInfo must not be null, or this throws.
        AppPref.needRegister = userInfo!!.gender == Gender.NO_INIT.gender
        return AppPref.needRegister
    }

    /**
     * The deviceLogined flag alone decides whether this counts as login or register.
     */
    fun getLoginSource(): AccountLoginStatEvent.Source = if (AppPref.deviceLogined) {
        AccountLoginStatEvent.Source.LOGIN
    } else {
        AccountLoginStatEvent.Source.REGISTER
    }
}

package com.lanlatix.weparty.profile.viewmodel

import com.lanlatix.weparty.App
import api.DecorRepository

/**
 * Each invocation asks the app's socket for a DecorRepository; nothing is cached here.
 */
internal object ProfileHttpService : () -> DecorRepository {
    override fun invoke(): DecorRepository = App.instance.getNetworkService().getSocketService(DecorRepository::class.java)
}

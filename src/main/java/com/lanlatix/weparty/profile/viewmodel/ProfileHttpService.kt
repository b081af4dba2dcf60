package com.lanlatix.weparty.profile.viewmodel

import com.lanlatix.weparty.App
import api.DecorRepository

/**
 * Each invocation asks the app's HTTP client for a DecorRepository; nothing is cached here.
 */
internal object ProfileHttpService : () -> DecorRepository {
    override fun invoke() = App.instance.httpClient.create(DecorRepository::class.java)
}

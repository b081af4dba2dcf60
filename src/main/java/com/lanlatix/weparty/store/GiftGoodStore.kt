package com.lanlatix.weparty.store

import com.lanlatix.frame.base.CommonDataNullError
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import goods.GiftGoodHttpService
import goods.UserGoodList
import resource.Resource
import resource.toResource

/** The gift goods of users' profiles: those two users share, and those one user holds. */
object GiftGoodStore {
    private val service: GiftGoodHttpService by lazy {
        App.instance.getNetworkService().getService(GiftGoodHttpService::class.java)
    }

    /** The gift goods shared with the user (the caller's own when uid is null); an empty answer is a failure. */
    suspend fun getUserGoodList(uid: Long?): Resource<UserGoodList> =
        when (val result = service.getUserGoodList(uid).toResource()) {
            is Resource.Success -> result.data.data?.let { Resource.Success(it) } ?: Resource.Failure(CommonDataNullError())
            is Resource.Failure -> result
        }

    /** The gift goods the user holds; an empty answer is an empty list. */
    suspend fun getGoodList(uid: Long): Resource<List<GiftGoodsInfo>> =
        when (val result = service.getGoodList(uid).toResource()) {
            is Resource.Success -> Resource.Success(result.data.data ?: emptyList())
            is Resource.Failure -> result
        }

    /** The activity's gift-good view model (the couple showcase). */
    fun viewModel(activity: FragmentActivity): GiftGoodViewModel? = ViewModelProvider(activity)[GiftGoodViewModel::class.java]
}

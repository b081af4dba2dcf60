package com.lanlatix.weparty.wallet.viewmodel

import androidx.lifecycle.LiveData
import resource.Resource

/**
 * The coin balance side of the wallet's view model: the balance as it changes, and the call that asks for it.
 */
interface IWalletViewModel {
    val coinCountData: LiveData<Resource<Int>>
    fun getMyCoinCount()
}

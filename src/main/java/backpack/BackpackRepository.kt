/*
 * Declares the backpack data contract: the observable package list and sendable flag, the current
 * selection and package count, and calls that load, refresh or send a package, with the batch send
 * returning its own observable result.
 */
package backpack

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.weparty.module.backpack.UserPackageInfo

interface BackpackRepository {
    val myPackageList: LiveData<Result2<List<UserPackageInfo>>>
    val selectedPackage: UserPackageInfo?
    val isSendable: LiveData<Boolean>
    val packageCount: Int

    fun updateMatchStatus(status: Int)

    fun getMyBackpack(uid: Long? = null)

    fun refreshBackpack()

    fun sendPackage(packageInfo: UserPackageInfo?)

    /**
     * Sends count of one package to the given uids; the two extra ids default to null and
     * extraType to 0, so callers may leave them out.
     */
    fun batchSendMyPackage(
        uid: Long,
        packageInfo: UserPackageInfo,
        count: Int,
        uids: List<Long>,
        firstExtraId: Long? = null,
        secondExtraId: Long? = null,
        extraType: Int? = 0
    ): LiveData<Result2<Any>>
}

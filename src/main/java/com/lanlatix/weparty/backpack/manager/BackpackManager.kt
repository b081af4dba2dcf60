/*
 * Wraps the backpack socket service behind BackpackService: each suspend method builds a request
 * from its arguments and converts the reply into a Resource. On construction it subscribes a
 * listener for gift good-id pushes. Those pushes and the result of checkGiftBackpack both reach
 * showGoodIdReceiveDialog, which shows a routed dialog over the top activity on the UI dispatcher.
 * The socket service is looked up lazily, on the first request.
 */
package com.lanlatix.weparty.backpack.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.backpack.GiftGoodId
import com.lanlatix.weparty.module.backpack.GiftGoodIdOpType
import com.lanlatix.weparty.backpack.GiftGoodIdRequest
import com.lanlatix.weparty.backpack.GiftSendRequest
import com.lanlatix.weparty.backpack.UserPackageGiftRequest
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import resource.Resource
import resource.toResource
import backpackapi.BackpackHttpService

class BackpackManager : BackpackService {

    private val backpackHttpService by lazy {
        App.instance.getNetworkService().getSocketService(BackpackHttpService::class.java)
    }

    /**
     * Push listener for the GIFT_GOOD_ID_NOTIFY uri; isValid rejects null payloads, and each
     * received good id goes straight to the dialog.
     */
    private val giftGoodIdListener = object : NotifyListener<GiftGoodId>() {

        private val notifyUri = "GIFT_GOOD_ID_NOTIFY"

        override fun getUri(): String {
            return notifyUri
        }

        override fun isValid(data: GiftGoodId?): Boolean {
            return data != null
        }

        override fun onReceive(data: GiftGoodId) {
            showGoodIdReceiveDialog(data)
        }
    }

    /**
     * Because the subscription is made here, pushes are handled only once a BackpackManager has
     * been built.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(giftGoodIdListener)
    }

    override suspend fun getUserPackages(uid: Long?) : Resource<ApiResponse<List<UserPackageInfo>>> {
        return backpackHttpService.getUserPackages(uid).toResource()
    }

    override suspend fun operateGiftGoodId(id: Int, op: GiftGoodIdOpType): Resource<ApiResponse<Any>> {
        return backpackHttpService.operateGiftGoodId(GiftGoodIdRequest(id, op.type)).toResource()
    }

    /**
     * The request takes id, linkId and type from packageInfo; receiver and goodId are passed
     * through as given and may be null.
     */
    override suspend fun sendPackageGift(
        count: Long,
        packageInfo: UserPackageInfo,
        receiver: Long?,
        goodId: Long?
    ) : Resource<ApiResponse<Any>> {
        return backpackHttpService.sendPackageGift(
            UserPackageGiftRequest(packageInfo.id, receiver, packageInfo.linkId, packageInfo.type, count, goodId)
        ).toResource()
    }

    /**
     * Uses the general sendGift endpoint, not the package one. It prices by packageInfo.value and
     * sends linkId as gid and type as category.
     */
    override suspend fun sendPackageGiftToUsers(
        uid: Long,
        packageInfo: UserPackageInfo,
        count: Int,
        receivers: List<Long>,
        roomId: Long?,
        msgFlag: Long?,
        comboId: Int?,
        goodId: Long?
    ) : Resource<ApiResponse<Any>> {
        return backpackHttpService.sendGift(
            GiftSendRequest(
                roomId = roomId,
                count = count,
                price = packageInfo.value,
                gid = packageInfo.linkId,
                category = packageInfo.type,
                uid = uid,
                receivers = receivers,
                msgFlag = msgFlag,
                comboId = comboId,
                goodId = goodId
            )
        ).toResource()
    }

    override fun checkGiftBackpack() {
        // Fire-and-forget: this runs on a new scope over WENEXT_THREAD_POOL, and the method
        // returns at once. Only a Success reaches the dialog; failures are dropped silently.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val res = backpackHttpService.checkGiftBackpack().toResource()
            if (res is Resource.Success) {
                showGoodIdReceiveDialog(res.value.data)
            }
        }
    }

    private fun showGoodIdReceiveDialog(goodId: GiftGoodId?) {
        // Covers both null pushes and a successful check whose data is null.
        if (goodId == null) return

        CoroutineScope(Dispatcher.UI).launch {
            // Nothing is shown if the router yields no dialog or the top activity is not a
            // FragmentActivity; the good id travels in the dialog's arguments under
            // extra_gift_good_id.
            val getIdDialog = (Router.getFragment("/receive_gift_good_id_dialog") as BaseDialogFragment?)
            getIdDialog?.apply {
                val bundle = Bundle().apply {
                    putParcelable("extra_gift_good_id", goodId)
                }

                arguments = bundle
                val activity = AppUtil.getTopActivity() as? FragmentActivity
                activity?.supportFragmentManager?.let { show(it) }
            }
        }
    }
}

/*
 * Wallet screen that shows coin and diamond pages in tabs and, when it is opened or re-delivered
 * with an "orderId" extra, polls the view model for that payment order's result. The first query
 * starts from loadData or handleNewIntent. Each non-success emission schedules a retry through one
 * shared runnable 5 seconds later, up to 5 retries, while the activity is still open. On success,
 * polling stops, the pending state is reset, a stat event is reported and a tip dialog shows the
 * outcome. orderId and retryCount are shared by the first query and the retries, and each new
 * start resets them.
 */
package com.lanlatix.weparty.wallet

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BaseTabPagerAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.postMainDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.stat.manager.serveReportManager
import com.lanlatix.weparty.wallet.coin.CoinFragment
import com.lanlatix.weparty.wallet.diamond.DiamondFragment
import com.lanlatix.weparty.wallet.stat.PayStatEvent
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import databinding.ActivityWalletBinding
import order.OrderFormatter
import walletmodel.PayerOrder
import statusbar.StatusBarUtil
import tipdialog.TipDialog
import resource.Resource
import overscroll.OverScrollUtil
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper

class WalletActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityWalletBinding.inflate(layoutInflater) }
    private val walletViewModel by viewModels<WalletViewModel> { WalletViewModelFactory() }
    private lateinit var walletPageAdapter: WalletPageAdapter

    /**
     * Counts retries after the first query. It is capped at 5 and reset to 0 on each new start and
     * when the cap is reached.
     */
    private var retryCount = 0
    private var orderId: String? = null
    /**
     * One runnable instance is kept so removeCallbacks in stopPolling cancels exactly what
     * schedulePoll posted.
     */
    private val retryRunnable = Runnable {
        queryThirdPayOrderRetry()
    }

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)

        walletPageAdapter = WalletPageAdapter()
        binding.viewPager.adapter = walletPageAdapter
        // The pager's view state is not saved, so it is not restored when the activity is
        // recreated.
        binding.viewPager.isSaveEnabled = false
        // ViewPager2 holds its pages in an inner RecyclerView as its first child. Over-scroll is
        // disabled on that view.
        binding.viewPager.getChildAt(0)?.let {
            if (it is RecyclerView) {
                OverScrollUtil.disable(it)
            }
        }
        binding.tabLayout.setupWithTitles(binding.viewPager, walletPageAdapter, 0)

        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.orderHistoryButton.setOnClickListener {
            Router.build(this, "/order_history").navigate()
        }
    }

    override fun loadData() {
        super.loadData()
        startQueryThirdPayOrderStatusIfNeed()
        serveReportManager.getNeedReportOrdersAndReport()
    }

    override fun handleNewIntent(intent: Intent) {
        super.handleNewIntent(intent)
        // Copies the new extras into the activity's stored intent so that
        // startQueryThirdPayOrderStatusIfNeed reads the new orderId instead of the old one.
        intent?.extras?.let { this.intent.putExtras(it) }
        startQueryThirdPayOrderStatusIfNeed()
    }

    private fun startQueryThirdPayOrderStatusIfNeed() {
        // Each start reads orderId again, resets the count and cancels any pending retry, so a new
        // order does not carry on an earlier poll.
        orderId = intent.getStringExtra("orderId")
        retryCount = 0
        stopPolling()

        // Without an orderId there is nothing to poll. The state has already been cleared at this
        // point.
        val orderPayId = orderId ?: return
        showLoading()
        val request = walletViewModel.queryPayerMaxOrder(orderPayId)
        request.observe(this) { res ->
            when (res) {
                is Resource.Success -> {
                    hideLoading()
                    stopPolling()
                    walletViewModel.resetPending()
                    showPayResult(res.data)
                }
                else -> {
                    // Any result other than Success, whether an error or an intermediate emission,
                    // posts a retry 5 seconds later.
                    schedulePoll()
                }
            }
        }
    }

    private fun schedulePoll() {
        postMainDelayed(retryRunnable, 5000)
    }

    private fun stopPolling() {
        removeCallbacks(retryRunnable)
    }

    /** Polling goes on only while the screen is still open. */
    private fun canRetry() = !isFinishing && !isDestroyed

    private fun queryThirdPayOrderRetry() {
        val orderPayId = orderId ?: return
        // Example: after the first query fails, retries run with retryCount going from 0 up to 5.
        // If the fifth retry also fails, it schedules one more call, which finds 5 < 5 false and
        // takes the else branch. That makes at most 6 queries per order.
        if (retryCount < 5 && canRetry()) {
            retryCount++
            val request = walletViewModel.queryPayerMaxOrder(orderPayId)
            request.observe(this) { res ->
                when (res) {
                    is Resource.Success -> {
                        hideLoading()
                        stopPolling()
                        walletViewModel.resetPending()
                        showPayResult(res.data)
                    }
                    else -> {
                        schedulePoll()
                    }
                }
            }
        } else {
            retryCount = 0
            hideLoading()
            stopPolling()
        }
    }

    private fun showPayResult(order: PayerOrder) {
        // Order status: "0" pending, "1" success, "2" failed
        val status = order.status.toString()
        OrderFormatter.log(order.orderId)
        val event = PayStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            btn.setValue(PayStatEvent.Btn.RECHARGE)
            type.setValue(OrderFormatter.typeOf(order.paymentType))
            amount.setValue(order.payAmount)
            currency.setValue(order.payCurrency)
            // A pending or unknown status reports a null result.
            result.setValue(
                when (status) {
                    "1" -> CommonEventValue.Result.SUCCESS
                    "2" -> CommonEventValue.Result.FAILED
                    else -> null
                }
            )
        }
        event.report()
        // An unknown status shows the generic failure message. A failure with an empty errorMsg
        // shows that same message.
        val content = when (status) {
            "1" -> ResourceUtil.getString(R.string.wallet_buy_success)
            "2" -> {
                val reason = order.errorMsg
                if (reason.isNullOrEmpty()) {
                    ResourceUtil.getString(R.string.wallet_buy_fail)
                } else {
                    ResourceUtil.getString(R.string.wallet_buy_fail_with_reason, reason)
                }
            }
            "0" -> ResourceUtil.getString(R.string.wallet_buy_pending)
            else -> ResourceUtil.getString(R.string.wallet_buy_fail)
        }
        val dialog = TipDialog.Builder(this)
            .setIconType(0)
            .setTipWord(content)
            .create()
        dialog.show()
        // The dialog closes by itself after 2 seconds through the root view's handler.
        binding.root.postDelayed({ dialog.dismiss() }, 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the wallet module so its flows receive them.
        WalletDialogHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any queued retry so it cannot fire after the activity is destroyed.
        stopPolling()
    }

    /**
     * Two pages: position 0 is the coin page, and any other position is the diamond page.
     */
    private inner class WalletPageAdapter: BaseTabPagerAdapter(this@WalletActivity) {
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> CoinFragment()
                else -> DiamondFragment()
            }
        }

        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> ResourceUtil.getString(R.string.wallet_coin)
                else -> ResourceUtil.getString(R.string.wallet_diamond)
            }
        }
    }
}

/*
 * Shows recharge packages in a bottom dialog, in a grid with an offer countdown. The view model
 * belongs to the host activity. The list is filled once from its current packageList, and again
 * whenever packageListLiveData emits. The binding is internal so that RechargeCountDownTimer can
 * write the timer views; the timer is cancelled when the view is destroyed.
 */
package com.lanlatix.weparty.operation.rechargepackage

import resource.Resource
import app.common.lazyFast as unsafeLazy
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.rechargepackage.datasource.local.RechargePackageLocalService
import com.lanlatix.weparty.operation.rechargepackage.stat.RechargePackageStatEvent
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModel
import com.lanlatix.weparty.operation.databinding.FragmentRechargePackageBinding
import adapter.RechargePackageItemBinder
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig as RechargePackageItem
import diff.RechargePackageDiffCallback
import factory.RechargePackageViewModelFactory
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter

class RechargePackageFragment :
  BottomDialogFragment(R.layout.fragment_recharge_package) {

  /**
   * Sent with both the SHOW and the close-click stat events. A binder may overwrite it from the
   * "extra_source" argument.
   */
  var source: Int? = 0

  /**
   * Stays null unless startCountDownIfNeed finds time left in the 24-hour window.
   */
  private var countDownTimer: CountDownTimer? = null
  internal val binding: FragmentRechargePackageBinding by viewBinding(
    FragmentRechargePackageBinding::bind
  )

  /**
   * Owned by the activity rather than by this dialog, so its state outlives each dismiss.
   */
  private val rechargePackageViewModel: RechargePackageViewModel by viewModels(
    ownerProducer = { requireActivity() },
    factoryProducer = { RechargePackageViewModelFactory() }
  )

  private val listAdapter by unsafeLazy {
    MultiTypeListAdapter(RechargePackageDiffCallback())
  }

  override fun initViews() {
    super.initViews()
    binding.close.setOnClickListener {
      // Close reports a click, opens the wallet screen if the fragment is still attached to an
      // activity, and then dismisses.
      RechargePackageStatEvent(CommonEventValue.Action.BTN_CLICK).also {
        it.source.setValue(source)
      }.report()
      activity?.let { activity ->
        Router.build(activity, "/wallet").navigate()
      }
      dismiss()
    }
    binding.buy.setOnClickListener {
      dismiss()
    }
    listAdapter.register(RechargePackageItem::class.java, RechargePackageItemBinder())
    val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
    binding.recyclerView.apply {
      adapter = listAdapter
      this.layoutManager = layoutManager
    }

    startCountDownIfNeed()
  }

  override fun loadData() {
    super.loadData()
    // Calls refreshConfig and then shows whatever packageList holds now. Later changes reach the
    // grid through packageListLiveData in observeViewModel.
    rechargePackageViewModel.refreshConfig()

    updateConfig(rechargePackageViewModel.packageList)
    rechargePackageViewModel.getLowestRechargeMoney().observe(viewLifecycleOwner) { result ->
      when (result) {
        is Resource.Success -> {
          // If the amount is empty, the purchase label keeps its layout text. Non-success results
          // are ignored too.
          if (result.data.isNotEmpty()) {
            binding.tvPurchase.text = ResourceUtil.getString(
              R.string.operation_recharge_purchase,
              result.data
            )
          }
        }
        else -> {}
      }
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()
    rechargePackageViewModel.packageListLiveData.observe(viewLifecycleOwner) {
      updateConfig(it)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs first so that any source it sets is included in the SHOW event.
    Router.inject(this)
    RechargePackageStatEvent(CommonEventValue.Action.SHOW).also {
      it.source.setValue(source)
    }.report()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The timer writes into binding every second, so it is cancelled when the view is destroyed,
    // not when the fragment is.
    viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      fun onDestroy(owner: LifecycleOwner) {
        countDownTimer?.cancel()
      }
    })
  }

  // The offer counts down for 24 hours from the first time the dialog was opened.
  private fun startCountDownIfNeed() {
    val rechargePackageLocalService = RechargePackageLocalService
    val lastOpenTime = rechargePackageLocalService.rechargePackageDialogOpenTime
    var duration = 0L
    // Zero means the dialog was never opened: the full 24 hours is used and the current time is
    // stored. Otherwise the remainder is used; for example, a first opening 20 hours ago gives 4
    // h, or 14,400,000 ms.
    if (lastOpenTime == 0L) {
      duration = 24 * 60 * 60 * 1000L
      rechargePackageLocalService.rechargePackageDialogOpenTime = System.currentTimeMillis()
    } else {
      if (System.currentTimeMillis() - lastOpenTime < 24 * 60 * 60 * 1000L) {
        duration = 24 * 60 * 60 * 1000L - (System.currentTimeMillis() - lastOpenTime)
      }
    }
    // After 24 hours, duration stays 0, so no timer starts and the timer view keeps its layout
    // visibility.
    if (duration > 0L) {
      countDownTimer = RechargeCountDownTimer(duration, this@RechargePackageFragment)
      countDownTimer?.start()
    }
  }

  private fun updateConfig(config: List<RechargePackageItem>) {
    listAdapter.submitAsync(config)
  }

  /**
   * Pads single digits for the timer: 5 becomes "05", and 12 stays "12".
   */
  fun formatTimeNumber(value: Int): String {
    return if (value < 10) "0$value" else "$value"
  }
}

/*
 * Shows a centred dialog that lists mic charm PK results vertically, or an empty-state view when
 * there are none. The results come from the results field when it is set. When it is null,
 * loadData falls back to the activity-scoped MicCharmPKViewModel and observes its request. onStart
 * re-applies the window size and dimming each time the dialog starts.
 */
package com.lanlatix.weparty.game.miccharmpk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import com.lanlatix.weparty.game.miccharmpk.viewmodel.MicCharmPKViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import toast.ToastUtil
import databinding.DialogMicCharmPkResultBinding
import itembinder.MicCharmPKResultViewBinder
import app.common.LazyFactory
import resource.Resource

class MicCharmPKResultDialog : BaseDialogFragment(R.layout.dialog_mic_charm_pk_result) {

    private val binding: DialogMicCharmPkResultBinding by FragmentViewBindings.viewBinding(this, DialogMicCharmPkResultBinding::bind)
    private val adapter: MultiTypeListAdapter<MicCharmPKResult> by LazyFactory.create {
        MultiTypeListAdapter()
    }
    /**
     * The host activity is the owner, so this instance is shared with anything else using that
     * activity as owner.
     */
    private val micCharmPKViewModel: MicCharmPKViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { DefaultViewModelFactory() }
    )

    /**
     * Results given in advance; when null, loadData fetches them from the view model instead.
     */
    var results: ArrayList<MicCharmPKResult>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initViews and loadData, so injected fields such as results are ready when
        // they are read.
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setLayout((ScreenUtil.screenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // Clears the default window background so only the layout draws.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val wlp = window.attributes
                wlp.gravity = Gravity.CENTER
                wlp.dimAmount = 0.7F
                // Assigning the attributes back is what applies the gravity and dim changes.
                window.attributes = wlp
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.closeView.setOnClickListener {
            dismiss()
        }
        // Registered before any submit so the adapter can bind MicCharmPKResult items.
        adapter.register(MicCharmPKResult::class.java, MicCharmPKResultViewBinder())
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        results?.let {
            showResult(it)
        } ?: let {
            // Tied to viewLifecycleOwner so callbacks stop with the view; any Resource state other
            // than Success or Failure is ignored.
            micCharmPKViewModel.getMicCharmPKResult().observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    showResult(it.data)
                } else if (it is Resource.Failure) {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    private fun showResult(results: List<MicCharmPKResult>) {
        // The list and empty view are toggled together so exactly one of them shows.
        if (results.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.setContent(com.lanlatix.weparty.R.drawable.common_list_empty_ic, com.lanlatix.weparty.R.string.commonui_list_empty)
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            adapter.submit(results)
        }
    }
}

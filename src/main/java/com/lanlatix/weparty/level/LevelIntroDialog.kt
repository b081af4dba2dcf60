/*
 * Shows level intro entries in a full-screen dialog that does not close on outside touch. The list
 * comes from LevelIntroViewModel: loadData asks it to load the entries, and observeViewModel
 * copies each list it publishes into a MultiTypeAdapter. initViews registers the binder that draws
 * each LevelIntroItem and attaches the adapter to the RecyclerView.
 */
package com.lanlatix.weparty.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.level.adapter.LevelIntroItemBinder
import com.lanlatix.weparty.level.databinding.DialogLevelIntroBinding
import com.lanlatix.weparty.level.viewmodel.LevelIntroItem
import com.lanlatix.weparty.level.viewmodel.LevelIntroViewModel

class LevelIntroDialog : BaseDialogFragment(com.lanlatix.weparty.level.R.layout.dialog_level_intro) {

    companion object {
        const val TAG = "LevelIntroFragment"
    }

    override val fgTag: String
        get() = TAG

    override val canceledOnTouchOutside: Boolean
        get() = false

    private val binding by viewBinding(DialogLevelIntroBinding::bind)

    private val viewModel by viewModels<LevelIntroViewModel>()

    private val introsAdapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style with FullScreenDialogTheme must be set in onCreate so it takes effect
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // Window layout is applied on every start, once the dialog's window exists.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
           (dialog ?: return).window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.gravity = Gravity.TOP
            // The transparent background leaves only the 0.8 dim behind the content.
            layoutParams.dimAmount = 0.8f
            attributes = layoutParams
        }
    }

    override fun initViews() {
        introsAdapter.register(LevelIntroItem::class.java, LevelIntroItemBinder())

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LevelIntroDialog.context)
            adapter = introsAdapter
        }

        binding.closeView.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadIntros()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each list the view model publishes replaces the adapter's items completely, and the
        // whole list is redrawn.
        viewModel.getIntroLiveData().observe(this) {
            introsAdapter.setItems(it)
            introsAdapter.notifyDataSetChanged()
        }
    }
}

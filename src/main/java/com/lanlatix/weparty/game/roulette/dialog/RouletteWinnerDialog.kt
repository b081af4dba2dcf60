/*
 * Shows a full-screen dialog with a roulette winner's avatar, name and coin count, closed by the
 * close button or on its own after five seconds. onCreate calls Router.inject, and initViews reads
 * winnerNotify, dismissing at once when it is still null. onStart reapplies the window look each
 * time the dialog starts. onDestroy removes the pending auto-close.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import databinding.DialogRouletteWinnerBinding

class RouletteWinnerDialog : BaseDialogFragment(R.layout.dialog_roulette_winner) {

    private val binding by viewBinding(DialogRouletteWinnerBinding::bind)

    var winnerNotify: RouletteWinnerResultNotify? = null

    /**
     * Kept as one stored instance so removeCallbacks in onDestroy gets the same object passed to
     * postDelayed; a fresh lambda there would not match it.
     */
    private val winnerResultDismissRunnable = Runnable { dismiss() }

    override fun initViews() {
        super.initViews()
        binding.close.setOnClickListener {
            dismiss()
        }
        // With no winner data there is nothing to show, so the dialog closes instead.
        winnerNotify?.let { winnerNotify ->
            binding.avatarWinner.apply {
                setImageUrl(winnerNotify.avatar)
            }
            binding.winnerName.text = winnerNotify.name
            "${winnerNotify.coins}".let {
                binding.coins.text = it
            }
            // Closes the dialog 5000 ms after the views are filled.
            postDelayed(winnerResultDismissRunnable, 5000)
        } ?: dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeCallbacks(winnerResultDismissRunnable)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, when the dialog's window exists, so the size, transparent
        // background and animation are set each time it is shown.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        dialog?.window?.apply {
            setWindowAnimations(R.style.GameRouletteWinnerDialogAnim)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Writing attributes back through the setter is what makes the window apply the 0.7
            // dim.
            attributes = attributes.also { it.dimAmount = 0.7f }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the progress bar's animation stops when the dialog's
        // view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                binding.progressBar.stopAnimation(true)
            }
        })
    }
}

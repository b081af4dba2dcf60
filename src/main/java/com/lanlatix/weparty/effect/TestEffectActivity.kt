/*
 * A test screen that plays the bundled rose.svga animation in its effect view each time that view
 * is clicked.
 */
package com.lanlatix.weparty.effect

import app.ui.binding.TestEffectBinding
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.weparty.commonui.BaseActivity
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import kotlin.LazyThreadSafetyMode

class TestEffectActivity : BaseActivity() {

    /**
     * NONE skips synchronization, so the binding must only be accessed from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TestEffectBinding.inflate(layoutInflater)
    }

    override fun onInitViews() {
        super.onInitViews()
        setContentView(binding.root)
        binding.effectView.setOnClickListener {
            binding.effectView.playEffect(SvgaEffectEntity("rose.svga", PathType.ASSERT))
        }
    }

    companion object
}

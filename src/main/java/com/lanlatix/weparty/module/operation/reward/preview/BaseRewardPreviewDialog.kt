/*
 * Base for reward preview dialogs. onCreate pulls the resource URL, the dynamic URL and the
 * animation type out of the fragment arguments into open properties that subclasses read.
 * startPreview shows the dialog under the tag passed to the constructor.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.effect.EffectAnimType

abstract class BaseRewardPreviewDialog(@LayoutRes layoutRes: Int, tag: String) :
    BaseDialogFragment(layoutRes),
    PreviewStarter {

    private val previewTag: String = tag

    open var resourceUrl: String? = null

    open var dynamicUrl: String? = null

    open var animType: EffectAnimType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get params
        resourceUrl = arguments?.getString("extra_reward_resource_url")
        dynamicUrl = arguments?.getString("extra_reward_dynamic_url")
        // 根据 API 版本选择合适的方法获取 Serializable
        animType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("extra_reward_anim_type", EffectAnimType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("extra_reward_anim_type") as? EffectAnimType
        }
    }

    override fun startPreview(fragmentManager: FragmentManager) {
        show(fragmentManager, previewTag)
    }
}

/*
 * Collects preview values through chained setters, then createFragment maps the product type to a
 * dialog and passes the values in its arguments Bundle. Without a product type, createFragment
 * returns null. Arguments are set only when the chosen dialog is a BaseDialogFragment.
 * createDialog is open, so subclasses can change the type-to-dialog mapping.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Bundle
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant

open class PreviewDialogBuilder {
    // 资源展示图
    private var resourceUrl: String? = null
    // 动态资源
    private var dynamicUrl: String? = null
    // 动效类型
    private var animType: EffectAnimType? = null
    // 商品类型
    private var productType: Int? = null

    fun setResourceUrl(resourceUrl: String?): PreviewDialogBuilder {
        this.resourceUrl = resourceUrl
        return this
    }

    fun setDynamicUrl(dynamicUrl: String?): PreviewDialogBuilder {
        this.dynamicUrl = dynamicUrl
        return this
    }

    fun setAnimType(mp4Reward: Int?): PreviewDialogBuilder {
        // The integer goes through EffectAnimType.fromTypeValue, and a null input is passed to it
        // unchanged.
        this.animType = EffectAnimType.fromTypeValue(mp4Reward)
        return this
    }

    fun setProductType(productType: Int?): PreviewDialogBuilder {
        this.productType = productType
        return this
    }

    fun createFragment(): PreviewStarter? {
        // A null productType skips createDialog, so the result is null and no arguments are built.
        val dialog = productType?.let {
            createDialog(it)
        }
        // A PreviewStarter that is not a BaseDialogFragment is still returned, but it carries none
        // of these values.
        val fragment = dialog as? BaseDialogFragment

        fragment?.let {
            it.arguments = Bundle().apply {
                putString("extra_reward_resource_url", resourceUrl)
                putString("extra_reward_dynamic_url", dynamicUrl)
                putSerializable("extra_reward_anim_type", animType)
            }
        }
        return dialog
    }

    /**
     * Types are compared in order. Any value not listed, including unknown ones, gets
     * OtherPreviewDialog.
     */
    open fun createDialog(productType: Int): PreviewStarter? {
        return when {
            productType == ProductTypeConstant.Car.type -> CarPreviewDialog()
            productType == ProductTypeConstant.AvatarFrame.type -> FramePreviewDialog()
            productType == ProductTypeConstant.Theme.type -> ThemePreviewDialog()
            productType == ProductTypeConstant.MEDAL.type -> MedalPreviewDialog()
            else -> OtherPreviewDialog()
        }
    }

    /**
     * Returns the builder's stored value, not one read back from a created dialog.
     */
    fun getDynamicUrl(): String? {
        return dynamicUrl
    }

    fun getResourceUrl(): String? {
        return resourceUrl
    }
}

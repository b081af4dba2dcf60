/*
 * Abstract base for fragments here, passing their layout resource to BaseFragment.
 */
package com.lanlatix.weparty.module.eldevia.fragment

import androidx.annotation.LayoutRes
import com.lanlatix.frame.commonui.BaseFragment

abstract class IEldeViaFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId)

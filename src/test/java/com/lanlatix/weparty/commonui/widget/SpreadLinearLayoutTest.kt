/*
 * Covers two ways a child reaches the layout, and where its vertical groups sit. The first test
 * adds one child with no params and one with params from generateLayoutParams. Both must land in
 * order and keep the declared sizes as SpreadLinearLayout.LayoutParams. The second test reads the
 * horizontal bias of the two group views, which carry ConstraintLayout params, before and after
 * setOrientationAndGravity.
 */
package com.lanlatix.weparty.commonui.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpreadLinearLayoutTest {

    @Test
    fun takesAChildAddedPlainly_andOneDeclaredInXml() {
        val context = RuntimeEnvironment.getApplication()
        val layout = SpreadLinearLayout(context)
        val plain = TextView(context)
        // Added with no params, so the layout supplies its own defaults. It must be the first
        // child, at index 0.
        layout.addView(plain)
        // The inflater adds a child declared in XML with the params this layout makes from its attributes.
        val declared = TextView(context)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "match_parent")
            .addAttribute(android.R.attr.layout_height, "40px")
            .addAttribute(android.R.attr.layout_marginTop, "7px")
            .build()
        // px values are kept as written, 40 high with a top margin of 7, whatever the screen
        // density.
        layout.addView(declared, layout.generateLayoutParams(attrs))

        assertEquals(0, layout.indexOfChild(plain))
        assertEquals(1, layout.indexOfChild(declared))
        val params = declared.layoutParams as SpreadLinearLayout.LayoutParams
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width)
        assertEquals(40, params.height)
        assertEquals(7, params.topMargin)
    }

    @Test
    fun verticalGroupsSitAtTheSideTheirGravityNames() {
        val layout = SpreadLinearLayout(RuntimeEnvironment.getApplication())
        // A bias of 0 puts a group at the left of its constraints, and a bias of 1 at the right.
        val bias = { id: Int -> (layout.findViewById<View>(id).layoutParams as ConstraintLayout.LayoutParams).horizontalBias }
        // vertical with the default start gravity
        assertEquals(0f, bias(R.id.id_spread_linear_layout_group_1), 0f)
        layout.setOrientationAndGravity(LinearLayout.VERTICAL, Gravity.END)
        // END moves both groups to bias 1.
        assertEquals(1f, bias(R.id.id_spread_linear_layout_group_1), 0f)
        assertEquals(1f, bias(R.id.id_spread_linear_layout_group_2), 0f)
    }
}

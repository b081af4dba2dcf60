/*
 * Binds list items that show a title and a switch, and reports toggles to an optional callback
 * along with the item. onCreateViewHolder inflates the binding, and onBindViewHolder hands each
 * item to bindItem. bindItem sets the text and checked state and installs a new listener.
 */
package app.ui.switcher

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CommonBottomSwitchBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.commonui.widget.CommonBottomListItem
import com.lanlatix.weparty.commonui.widget.switchbutton.SwitchButton

internal class SwitchAdapter(
    val onCheckedChange: ((isChecked: Boolean, item: CommonBottomListItem<*>) -> Unit)?
) : ItemViewBinder<CommonBottomListItem<*>, SwitchAdapter.VB_Switch>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VB_Switch {
        // The parent is passed only for layout parameters; the list attaches the view itself.
        return VB_Switch(CommonBottomSwitchBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: VB_Switch, item: CommonBottomListItem<*>) {
        holder.bindItem(item)
    }

    inner class VB_Switch(binding: CommonBottomSwitchBinding) :
        BindingViewHolder<CommonBottomSwitchBinding>(binding) {

        fun bindItem(item: CommonBottomListItem<*>) {
            binding.itemTitle.text = item.title
            // A null itemChecked shows the switch as off.
            binding.switchBtn.setChecked(item.itemChecked ?: false)
            // Replaced on every bind, so a recycled holder reports the item it currently shows.
            binding.switchBtn.checkChangedListener = object : SwitchButton.OnCheckChangedListener {
                // Only changes made by the user are reported.
                override fun onCheckChanged(isChecked: Boolean, isFromUser: Boolean) {
                    if (isFromUser) {
                        // When no callback was given, the change is dropped.
                        onCheckedChange?.invoke(isChecked, item)
                    }
                }
            }
        }
    }
}

/*
 * Binds a CountrySectionItem into an ItemCountrySectionBinding header whose only content is the
 * section's title.
 */
package countrybinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import countryitem.CountrySectionItem
import databinding.ItemCountrySectionBinding

/** A header row of the country picker (hot countries, all countries). */
class CountrySectionViewBinder : ItemViewBinder<CountrySectionItem, BindingViewHolder<ItemCountrySectionBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemCountrySectionBinding> =
        BindingViewHolder(ItemCountrySectionBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCountrySectionBinding>, item: CountrySectionItem) {
        // Only the title is set on each bind; this binder puts no click listener on the header
        // row.
        holder.binding.tvTitle.setText(item.section.title)
    }
}

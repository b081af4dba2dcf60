/*
 * Binds one CountryItem into an ItemCountryBinding row: the display name and the code are shown,
 * the flag is hidden, and a tap hands the item's code to the CountrySelectContract given at
 * construction.
 */
package countrybinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import countryitem.CountryItem
import countrylistener.CountrySelectContract
import databinding.ItemCountryBinding

/** A country row of the profile's country picker: its name and code; a tap picks it. */
class CountryItemViewBinder(private val contract: CountrySelectContract) :
    ItemViewBinder<CountryItem, BindingViewHolder<ItemCountryBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemCountryBinding> =
        BindingViewHolder(ItemCountryBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCountryBinding>, item: CountryItem) {
        // The flag is hidden on every bind, so a recycled row never shows one.
        holder.binding.ivFlag.visibility = View.GONE
        holder.binding.tvName.text = item.displayName
        holder.binding.tvCode.text = item.code
        // The code, not the display name, goes to the contract; each bind replaces the listener
        // left on a recycled row.
        holder.binding.root.setOnClickListener { contract.onCountrySelected(item.code) }
    }
}

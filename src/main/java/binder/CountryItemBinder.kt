/*
 * Binds a Country to a view-binding row. A tap reports the country object itself, not its
 * position, to CountrySelectListener.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.account.login.countryselect.data.Country
import databinding.ItemCountryBinding
import listener.CountrySelectListener

/** A row of the phone login's country picker: flag, name and dial code; a tap picks the country. */
class CountryItemBinder(private val listener: CountrySelectListener) :
    ItemViewBinder<Country, BindingViewHolder<ItemCountryBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemCountryBinding> {
        return BindingViewHolder(ItemCountryBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCountryBinding>, item: Country) {
        holder.binding.ivFlag.setImageUrl(item.flagUrl)
        holder.binding.tvName.text = item.name
        holder.binding.tvCode.text = item.phoneCode
        // The click lambda captures this bind's item, so after a rebind the recycled row reports
        // the new country.
        holder.binding.root.setOnClickListener { listener.onCountrySelect(item) }
    }
}

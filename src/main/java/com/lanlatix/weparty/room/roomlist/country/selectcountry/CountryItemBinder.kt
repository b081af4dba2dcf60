package com.lanlatix.weparty.room.roomlist.country.selectcountry

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.databinding.ItemSelectRoomListCountryBinding
import java.util.Locale

/**
 * Shows a country of the selector by its name (the code when the name is unknown), marked when
 * selected; a tap hands its code to the listener.
 */
class CountryItemBinder(private val listener: CountrySelectListener) :
    ItemViewBinder<CountryItem, BindingViewHolder<ItemSelectRoomListCountryBinding>>() {

    interface CountrySelectListener {
        fun onCountrySelected(countryCode: String)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSelectRoomListCountryBinding> {
        return BindingViewHolder(ItemSelectRoomListCountryBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSelectRoomListCountryBinding>, item: CountryItem) {
        val displayName = Locale("", item.name).displayCountry
        holder.binding.tvCountry.text = displayName.ifEmpty { item.name }
        holder.binding.tvCountry.isSelected = item.selected
        holder.binding.tvCountry.setOnClickListener {
            listener.onCountrySelected(item.name)
        }
    }
}

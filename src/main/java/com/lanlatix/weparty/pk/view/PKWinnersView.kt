/*
 * Shows a horizontal list of room PK members, one row per member with avatar, name and an MVP
 * mark. setData replaces the held list and redraws, and the adapter reads that list on every bind,
 * so the rows show the list from the last setData.
 */
package com.lanlatix.weparty.pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.pk.R
import member.RoomPKMember

/**
 * The winning team of a room PK in a row: each member's avatar and name, the MVP marked.
 */
class PKWinnersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /**
     * Owned copy filled by setData; later changes to the caller's list do not reach the rows.
     */
    private val members = mutableListOf<RoomPKMember>()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pk_winner, parent, false)) {}

            override fun getItemCount(): Int = members.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val member = members[position]
                holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(member.userInfo.url)
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = member.userInfo.name
                // Set both ways so a recycled row that showed an MVP mark loses it for a non-MVP
                // member.
                holder.itemView.findViewById<View>(R.id.iv_mvp).visibility = if (member.isMvp) View.VISIBLE else View.GONE
            }
        }
    }

    fun setData(data: List<RoomPKMember>) {
        members.clear()
        members.addAll(data)
        // Redraws every row, since the old and new lists are not compared.
        adapter?.notifyDataSetChanged()
    }
}

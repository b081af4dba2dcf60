/*
 * Tells DiffUtil that two QuickText entries are the same row when their enStr matches, and
 * unchanged only when equals holds.
 */
package app.quicktext.ui

import androidx.recyclerview.widget.DiffUtil
import app.cocos.gameflow.QuickText

class QuickTextDiffCallback : DiffUtil.ItemCallback<QuickText>() {
    override fun areItemsTheSame(oldItem: QuickText, newItem: QuickText): Boolean {
        return oldItem.enStr == newItem.enStr
    }

    override fun areContentsTheSame(oldItem: QuickText, newItem: QuickText): Boolean {
        return oldItem == newItem
    }
}

package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.data.GamePlayersInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.GamePlayerResult

/**
 * A player's row of the game result: the avatar [playerInfo] gives for the player's id (none for a
 * player the game did not list), the coins won and the trophies.
 */
class PlayerResultItemBinder(private val playerInfo: (Long) -> GamePlayersInfo?) :
    ItemViewBinder<GamePlayerResult, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_game_player_result, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GamePlayerResult) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(playerInfo(item.id)?.playerAvatarUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_coin).text = item.coin.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_trophy).text = item.trophyNum.toString()
    }
}

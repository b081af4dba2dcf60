/*
 * Holds a node view type plus optional view data, and Gson reads and writes it through
 * InitNodeViewDataParser instead of its default reflection.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.InitNodeViewDataParser
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(value = InitNodeViewDataParser::class)
data class InitNodeViewData(
    @SerializedName("type")
    val type: NodeViewType,
    @SerializedName("data")
    val data: CocosViewData?
)

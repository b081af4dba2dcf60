package skinlistener

import com.lanlatix.weparty.skin.data.SkinListInfo

/** A click on a cell of the skin list: the skin (the default entry has goodsId -1). */
interface SkinItemListener {
    fun onSkinClick(skinInfo: SkinListInfo)
}

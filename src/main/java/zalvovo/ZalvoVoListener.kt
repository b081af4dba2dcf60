package zalvovo

import app.cocos.gameflow.CocosViewData
import com.lanlatix.weparty.zalvovo.data.NodeViewType

/**
 * Receives game flow callbacks for initialization, a failed recovery, and node view updates tagged
 * by NodeViewType.
 */
interface ZalvoVoListener {

    fun onGameInit()

    fun onGameRecoverFail()

    fun onNodeViewUpdated(type: NodeViewType, viewData: CocosViewData)

}

// Stand-in for the Tencent effect player's text of a replaceable layer
// (com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText): the fields the project's fetchers set.
package com.tencent.tcmediax.tceffectplayer.api.data

class TCEffectText {
    var text: String? = null
    var color: Int = 0
    var alignment: Int = 0
}

/*
 * Holds a response of eleven lists of UserGoodInfo, each bound to its own JSON key and readable
 * but not reassignable from outside. The class has no constructor arguments, so only
 * deserialization fills the lists, through the type adapter factory named in the JsonAdapter
 * annotation. equals, hashCode and toString read every list, so all eleven must be assigned before
 * any of those three is called.
 */
package backpack.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import store.goods.UserGoodInfo

/**
 * Gson uses the factory named here in place of its default handling whenever this class is read or
 * written.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class BackpackGoodsListRes {
    /**
     * If deserialization leaves this list unassigned, the first read throws
     * UninitializedPropertyAccessException, and the same holds for every lateinit list below.
     */
    @SerializedName("homeDynamicList")
    lateinit var homeDynamicList: List<UserGoodInfo>
        /**
         * The private setter stops other code from replacing a list once it is set, and every
         * field below repeats this pattern.
         */
        private set

    @SerializedName("carList")
    lateinit var carList: List<UserGoodInfo>
        private set

    @SerializedName("photoFrameList")
    lateinit var photoFrameList: List<UserGoodInfo>
        private set

    @SerializedName("themeList")
    lateinit var themeList: List<UserGoodInfo>
        private set

    @SerializedName("ringList")
    lateinit var ringList: List<UserGoodInfo>
        private set

    @SerializedName("momentBackList")
    lateinit var momentBackList: List<UserGoodInfo>
        private set

    @SerializedName("chatBubblesList")
    lateinit var chatBubblesList: List<UserGoodInfo>
        private set

    @SerializedName("entryEffectList")
    lateinit var entryEffectList: List<UserGoodInfo>
        private set

    @SerializedName("informationCardList")
    lateinit var informationCardList: List<UserGoodInfo>
        private set

    @SerializedName("redPacketCoverList")
    lateinit var redPacketCoverList: List<UserGoodInfo>
        private set

    @SerializedName("micVoiceprintList")
    lateinit var micVoiceprintList: List<UserGoodInfo>
        private set

    /**
     * Two responses are equal only when each pair of lists has the same size and equal elements in
     * the same order, which relies on UserGoodInfo's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackpackGoodsListRes) return false

        if (carList != other.carList) return false
        if (photoFrameList != other.photoFrameList) return false
        if (themeList != other.themeList) return false
        if (ringList != other.ringList) return false
        if (chatBubblesList != other.chatBubblesList) return false
        if (momentBackList != other.momentBackList) return false
        if (entryEffectList != other.entryEffectList) return false
        if (informationCardList != other.informationCardList) return false
        if (homeDynamicList != other.homeDynamicList) return false
        if (redPacketCoverList != other.redPacketCoverList) return false
        if (micVoiceprintList != other.micVoiceprintList) return false

        return true
    }

    /**
     * Folds the eleven list hashes with the usual 31 multiplier, and Int overflow wraps silently.
     * For example, if carList hashed to 1 and photoFrameList to 2, the second step gives 31 * 1 +
     * 2 = 33. Reordering the lists changes every result.
     */
    override fun hashCode(): Int {
        var result = carList.hashCode()
        result = 31 * result + photoFrameList.hashCode()
        result = 31 * result + themeList.hashCode()
        result = 31 * result + ringList.hashCode()
        result = 31 * result + chatBubblesList.hashCode()
        result = 31 * result + momentBackList.hashCode()
        result = 31 * result + entryEffectList.hashCode()
        result = 31 * result + informationCardList.hashCode()
        result = 31 * result + homeDynamicList.hashCode()
        result = 31 * result + redPacketCoverList.hashCode()
        result = 31 * result + micVoiceprintList.hashCode()
        return result
    }

    /**
     * The printed label reads GetUserBackpackGoodsListRes rather than the class name, so searches
     * in logs must use that text.
     */
    override fun toString(): String {
        return "GetUserBackpackGoodsListRes(" +
                "carList=$carList, " +
                "photoFrameList=$photoFrameList, " +
                "themeList=$themeList, " +
                "ringList=$ringList, " +
                "chatBubblesList=$chatBubblesList, " +
                "momentBackList=$momentBackList, " +
                "entryEffectList=$entryEffectList, " +
                "informationCardList=$informationCardList, " +
                "homeDynamicList=$homeDynamicList, " +
                "redPacketCoverList=$redPacketCoverList, " +
                "micVoiceprintList=$micVoiceprintList" +
                ")"
    }
}

/*
 * Holds one quick-text entry, made of an id and one string per language filled from JSON keys such
 * as "en", "zh" or "zh_TW", and picks the string for the app's current language. localizedText
 * asks LocaleManagerHolder for the current Language and returns the matching string, falling back
 * to the English string when that one is empty. equals, hashCode and toString cover the id and all
 * twenty-one language strings but leave out timestamp.
 */
package app.cocos.gameflow

import app.locale.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
class QuickText {
    @SerializedName("id")
    var id: Long = 0L

    /**
     * enStr is the fallback for every other language in localizedText, so it has to be set before
     * that property is read; reading any lateinit string here that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("en")
    lateinit var enStr: String

    @SerializedName("zh")
    lateinit var zhStr: String

    @SerializedName("zh_TW")
    lateinit var zhTWStr: String

    @SerializedName("tr")
    lateinit var trStr: String

    @SerializedName("ar")
    lateinit var arStr: String

    @SerializedName("hi")
    lateinit var hiStr: String

    @SerializedName("bn")
    lateinit var bnStr: String

    /**
     * The JSON key is "in" while the property is idStr, and localizedText returns it for
     * Language.ID.
     */
    @SerializedName("in")
    lateinit var idStr: String

    @SerializedName("th")
    lateinit var thStr: String

    @SerializedName("vi")
    lateinit var viStr: String

    @SerializedName("ms")
    lateinit var msStr: String

    @SerializedName("tl")
    lateinit var tlStr: String

    @SerializedName("pt")
    lateinit var ptStr: String

    @SerializedName("es")
    lateinit var esStr: String

    @SerializedName("ky")
    lateinit var kyStr: String

    @SerializedName("kk")
    lateinit var kkStr: String

    @SerializedName("ru")
    lateinit var ruStr: String

    @SerializedName("tk")
    lateinit var tkStr: String

    @SerializedName("tg")
    lateinit var tgStr: String

    @SerializedName("uz")
    lateinit var uzStr: String

    @SerializedName("ur")
    lateinit var urStr: String

    // 时间戳
    var timestamp = 0L

    /**
     * 获取quick text对应语言的字符串
     */
    val localizedText: String
        get() {
            // getInstance() may return null, and then language is null too, no Language branch
            // matches and the else branch returns enStr.
            val language = LocaleManagerHolder.getInstance()?.currentLanguage
            return when (language) {
                Language.ZH -> {
                    // ifEmpty only replaces a zero-length string: zhStr "" yields enStr, but zhStr
                    // " " is returned unchanged, and every branch below follows the same rule for
                    // its own language.
                    zhStr.ifEmpty { enStr }
                }
                Language.ZH_TW -> {
                    zhTWStr.ifEmpty { enStr }
                }
                Language.TR -> {
                    trStr.ifEmpty { enStr }
                }
                Language.AR -> {
                    arStr.ifEmpty { enStr }
                }
                Language.HI -> {
                    hiStr.ifEmpty { enStr }
                }
                Language.BN -> {
                    bnStr.ifEmpty { enStr }
                }
                Language.UR -> {
                    urStr.ifEmpty { enStr }
                }
                Language.ID -> {
                    idStr.ifEmpty { enStr }
                }
                Language.TH -> {
                    thStr.ifEmpty { enStr }
                }
                Language.VI -> {
                    viStr.ifEmpty { enStr }
                }
                Language.MS -> {
                    msStr.ifEmpty { enStr }
                }
                Language.TL -> {
                    tlStr.ifEmpty { enStr }
                }
                Language.PT -> {
                    ptStr.ifEmpty { enStr }
                }
                Language.ES -> {
                    esStr.ifEmpty { enStr }
                }
                Language.KY -> {
                    kyStr.ifEmpty { enStr }
                }
                Language.KK -> {
                    kkStr.ifEmpty { enStr }
                }
                Language.RU -> {
                    ruStr.ifEmpty { enStr }
                }
                Language.TK -> {
                    tkStr.ifEmpty { enStr }
                }
                Language.TG -> {
                    tgStr.ifEmpty { enStr }
                }
                Language.UZ -> {
                    uzStr.ifEmpty { enStr }
                }
                // English has no fallback, so enStr is returned even when it is empty.
                Language.EN -> {
                    enStr
                }
                else -> {
                    // Reached for a null language and for any Language value not listed above.
                    enStr
                }
            }
        }

    /**
     * Entries are equal only when the id and all twenty-one language strings match; timestamp is
     * not compared, so the same text stamped at different times counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickText) return false
        if (id != other.id) return false
        if (enStr != other.enStr) return false
        if (zhStr != other.zhStr) return false
        if (zhTWStr != other.zhTWStr) return false
        if (arStr != other.arStr) return false
        if (trStr != other.trStr) return false
        if (hiStr != other.hiStr) return false
        if (bnStr != other.bnStr) return false
        if (urStr != other.urStr) return false
        if (idStr != other.idStr) return false
        if (thStr != other.thStr) return false
        if (viStr != other.viStr) return false
        if (tlStr != other.tlStr) return false
        if (msStr != other.msStr) return false
        if (ptStr != other.ptStr) return false
        if (esStr != other.esStr) return false
        if (kkStr != other.kkStr) return false
        if (kyStr != other.kyStr) return false
        if (ruStr != other.ruStr) return false
        if (tgStr != other.tgStr) return false
        if (tkStr != other.tkStr) return false
        if (uzStr != other.uzStr) return false
        return true
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, so equal entries
     * get equal hashes; a Long id of 0 hashes to 0, so the result then starts as enStr.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + enStr.hashCode()
        result = 31 * result + zhStr.hashCode()
        result = 31 * result + zhTWStr.hashCode()
        result = 31 * result + arStr.hashCode()
        result = 31 * result + trStr.hashCode()
        result = 31 * result + hiStr.hashCode()
        result = 31 * result + bnStr.hashCode()
        result = 31 * result + urStr.hashCode()
        result = 31 * result + idStr.hashCode()
        result = 31 * result + thStr.hashCode()
        result = 31 * result + viStr.hashCode()
        result = 31 * result + tlStr.hashCode()
        result = 31 * result + msStr.hashCode()
        result = 31 * result + ptStr.hashCode()
        result = 31 * result + esStr.hashCode()
        result = 31 * result + kkStr.hashCode()
        result = 31 * result + kyStr.hashCode()
        result = 31 * result + ruStr.hashCode()
        result = 31 * result + tgStr.hashCode()
        result = 31 * result + tkStr.hashCode()
        result = 31 * result + uzStr.hashCode()
        return result
    }

    /**
     * Leaves out timestamp, and since it reads every lateinit string, it throws if any of them is
     * unset.
     */
    override fun toString(): String {
        return "QuickText(id=$id, enStr=$enStr, zhStr=$zhStr, zhTWStr=$zhTWStr, arStr=$arStr, trStr=$trStr, hiStr=$hiStr, bnStr=$bnStr, urStr=$urStr, idStr=$idStr, thStr=$thStr, viStr=$viStr, tlStr=$tlStr, msStr=$msStr, ptStr=$ptStr, esStr=$esStr, kkStr=$kkStr, kyStr=$kyStr, ruStr=$ruStr, tgStr=$tgStr, tkStr=$tkStr, uzStr=$uzStr)"
    }
}

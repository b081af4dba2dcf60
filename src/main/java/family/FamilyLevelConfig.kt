/*
 * Describes one family level's settings: its level, name, score and period, URLs for labels,
 * medals and frames, a set of Boolean switches, notify labels, a reward package id and an optional
 * AvatarFrame config. Every field except extraConfig is a private val with no accessor, so outside
 * the class those values show only through equals, hashCode and toString. Every parameter has a
 * default, so a Kotlin caller can omit any of them and get 0, false or null.
 */
package family

import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class FamilyLevelConfig(
    @SerializedName("level")
    private val level: Int = 0,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("score")
    private val score: Int = 0,
    @SerializedName("labelUrl")
    private val labelUrl: String? = null,
    @SerializedName("period")
    private val period: Int = 0,
    @SerializedName("medalUrl")
    private val medalUrl: String? = null,
    @SerializedName("medalDynamicUrl")
    private val medalDynamicUrl: String? = null,
    @SerializedName("medalShow")
    private val medalShow: Boolean = false,
    @SerializedName("avatarFrameDynamicUrl")
    private val avatarFrameDynamicUrl: String? = null,
    @SerializedName("avatarFrame")
    private val avatarFrame: Boolean = false,
    @SerializedName("familyTailLabel")
    private val familyTailLabel: Boolean = false,
    @SerializedName("familyFrame")
    private val familyFrame: Boolean = false,
    @SerializedName("familyTailLabelEdit")
    private val familyTailLabelEdit: Boolean = false,
    @SerializedName("car")
    private val car: Boolean = false,
    @SerializedName("notifyLabel")
    private val notifyLabel: String? = null,
    @SerializedName("notifyLabel0")
    private val notifyLabel0: String? = null,
    @SerializedName("medalUrl0")
    private val medalUrl0: String? = null,
    @SerializedName("levelRewardPackageId")
    private val levelRewardPackageId: Int = 0,
    // 头像框扩展配置
    @SerializedName("extraConfig")
    val extraConfig: AvatarFrame? = null
) {

    // Checks all nineteen fields in declaration order and returns false at the first mismatch.
    // Strings compare by content, so the same URL text from two separate parses still matches.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyLevelConfig) return false

        if (level != other.level) return false
        if (name != other.name) return false
        if (score != other.score) return false
        if (labelUrl != other.labelUrl) return false
        if (period != other.period) return false
        if (medalUrl != other.medalUrl) return false
        if (medalDynamicUrl != other.medalDynamicUrl) return false
        if (medalShow != other.medalShow) return false
        if (avatarFrameDynamicUrl != other.avatarFrameDynamicUrl) return false
        if (avatarFrame != other.avatarFrame) return false
        if (familyTailLabel != other.familyTailLabel) return false
        if (familyFrame != other.familyFrame) return false
        if (familyTailLabelEdit != other.familyTailLabelEdit) return false
        if (car != other.car) return false
        if (notifyLabel != other.notifyLabel) return false
        if (notifyLabel0 != other.notifyLabel0) return false
        if (medalUrl0 != other.medalUrl0) return false
        if (levelRewardPackageId != other.levelRewardPackageId) return false
        // extraConfig is the one field readable from outside, and its equality depends on whatever
        // equals AvatarFrame defines.
        if (extraConfig != other.extraConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from level and folds each later field in with multiplier 31 in wrapping Int
        // arithmetic. A config with every field at its default hashes to 0, since each step adds 0
        // to 31 * 0.
        var result = level
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + score
        result = 31 * result + (labelUrl?.hashCode() ?: 0)
        result = 31 * result + period
        result = 31 * result + (medalUrl?.hashCode() ?: 0)
        result = 31 * result + (medalDynamicUrl?.hashCode() ?: 0)
        // Booleans fold in as 1 for true and 0 for false, so two configs that differ only in one
        // switch still hash differently in most cases.
        result = 31 * result + (if (medalShow) 1 else 0)
        result = 31 * result + (avatarFrameDynamicUrl?.hashCode() ?: 0)
        result = 31 * result + (if (avatarFrame) 1 else 0)
        result = 31 * result + (if (familyTailLabel) 1 else 0)
        result = 31 * result + (if (familyFrame) 1 else 0)
        result = 31 * result + (if (familyTailLabelEdit) 1 else 0)
        result = 31 * result + (if (car) 1 else 0)
        result = 31 * result + (notifyLabel?.hashCode() ?: 0)
        result = 31 * result + (notifyLabel0?.hashCode() ?: 0)
        result = 31 * result + (medalUrl0?.hashCode() ?: 0)
        result = 31 * result + levelRewardPackageId
        // A null extraConfig adds 0, the same as a null String field.
        result = 31 * result + (extraConfig?.hashCode() ?: 0)
        return result
    }

    // Prints all nineteen fields, so log output shows the private URLs, labels and flags in plain
    // text.
    override fun toString(): String {
        return "FamilyLevelConfig(level=$level, name=$name, score=$score, labelUrl=$labelUrl, period=$period, medalUrl=$medalUrl, medalDynamicUrl=$medalDynamicUrl, medalShow=$medalShow, avatarFrameDynamicUrl=$avatarFrameDynamicUrl, avatarFrame=$avatarFrame, familyTailLabel=$familyTailLabel, familyFrame=$familyFrame, familyTailLabelEdit=$familyTailLabelEdit, car=$car, notifyLabel=$notifyLabel, notifyLabel0=$notifyLabel0, medalUrl0=$medalUrl0, levelRewardPackageId=$levelRewardPackageId, extraConfig=$extraConfig)"
    }
}

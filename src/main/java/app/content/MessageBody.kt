/*
 * Models one chat message read from JSON: a numeric type, an optional subtype and a content string
 * whose meaning depends on the type. Each payload property decodes content, or extraInfo for the
 * level upgrade, into its own class on first read and keeps the result in its backing field.
 * getDisplayText chooses a preview string from type and subtype, using resource strings for most
 * types and the raw content for text types.
 */
package app.content

import android.util.Log
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.util.fromHtml
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.message.data.CPMessageSubType
import com.lanlatix.weparty.module.message.data.FamilyMessageSubType
import com.lanlatix.weparty.module.message.datasource.FamilyContent
import com.lanlatix.weparty.module.message.datasource.GameInviteContent
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class MessageBody(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("urlDesc") var urlDesc: String? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("subtype") var subType: Int? = null,
    @SerializedName("extraInfo") private var extraInfo: String? = null
) {

    companion object {
        /**
         * Sets only the type and leaves every other field null, so getDisplayText on such a body
         * gives an empty string for types 0, 2 and 100.
         */
        fun fromType(type: Int) = MessageBody(type = type)
    }

    /**
     * Parsed from content on first read and cached in the backing field. A failed parse yields
     * null, and since the cache check is field == null, that read is retried on every later
     * access. Changing content after a successful read does not refresh the cached value, and the
     * private setter keeps outside code from replacing it.
     */
    var inviteContent: GiftContent? = null
        get() {
            if (field == null) {
                field = try {
                    // The anonymous TypeToken subclass supplies the target type; any exception
                    // thrown while parsing, such as one for malformed JSON, is caught below.
                    getGson().fromJson(content, object : TypeToken<GiftContent>() {}.type)
                } catch (e: Exception) {
                    // Only the exception text is logged; the caller just receives null.
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    /**
     * Uses the same lazy parse-and-cache as inviteContent, decoding content as
     * WeddingInvitationContent.
     */
    var weddingContent: WeddingInvitationContent? = null
        get() {
            if (field == null) {
                field = try {
                    getGson().fromJson(content, object : TypeToken<WeddingInvitationContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    /**
     * Uses the same lazy pattern, decoding content as FamilyContent.
     */
    var familyContent: FamilyContent? = null
        get() {
            if (field == null) {
                field = try {
                    getGson().fromJson(content, object : TypeToken<FamilyContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    /**
     * Uses the same lazy pattern, decoding content as ImageContent.
     */
    var cpContent: ImageContent? = null
        get() {
            if (field == null) {
                field = try {
                    getGson().fromJson(content, object : TypeToken<ImageContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    /**
     * Decodes content as VideoContent, whose four fields are non-null and have no defaults.
     */
    var videoContent: VideoContent? = null
        get() {
            if (field == null) {
                field = try {
                    getGson().fromJson(content, object : TypeToken<VideoContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    // Parsed from extraInfo rather than content
    var levelUpgradeContent: LevelUpgradeContent? = null
        get() {
            if (field == null) {
                field = try {
                    // Because extraInfo is private, this property is the only route by which
                    // outside code reaches its contents.
                    getGson().fromJson(extraInfo, object : TypeToken<LevelUpgradeContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    var gameInviteContent: GameInviteContent? = null
        get() {
            if (field == null) {
                field = try {
                    // Uses the same lazy pattern, decoding content as GameInviteContent.
                    getGson().fromJson(content, object : TypeToken<GameInviteContent>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }
        private set

    /**
     * Picks a preview by type. Media, follow, gift and invite types get fixed resource strings,
     * text types get the content, and family join or leave types get the content plus a tip. A
     * null type matches no branch and falls through to the unknown text.
     */
    fun getDisplayText(): CharSequence {
        return when(type) {
            1 -> {
                // Only this branch runs its string through fromHtml; every other branch returns
                // resource text unchanged.
                ResourceHelper.getString(R.string.message_follow).fromHtml()
            }
            3 -> {
                ResourceHelper.getString(R.string.message_image)
            }
            11 -> {
                ResourceHelper.getString(R.string.message_room_game_invitation)
            }
            // Types 0, 2 and 100 show the message text itself, with a null content shown as an
            // empty string.
            0, 2, 100 -> {
                content ?: ""
            }
            8 -> {
                // Any subType that findByType does not map to MESSAGE_INVIRE_FAMILY gets the
                // unknown text.
                when(FamilyMessageSubType.findByType(subType)) {
                    FamilyMessageSubType.MESSAGE_INVIRE_FAMILY -> {
                        ResourceHelper.getString(R.string.message_invite_to_join_family)
                    }
                    else -> {
                        ResourceHelper.getString(R.string.message_unknown)
                    }
                }
            }
            7 -> {
                // Four CP subtypes get their own text, and any other result of findByType gets the
                // unknown text.
                when(CPMessageSubType.findByType(subType)) {
                    CPMessageSubType.MARRIAGE_PROPOSAL -> {
                        ResourceHelper.getString(R.string.message_marriage_proposal)
                    }
                    CPMessageSubType.WEDDING_INVITATION -> {
                        ResourceHelper.getString(R.string.message_wedding_invitation)
                    }
                    CPMessageSubType.CP_PARTY_PROPOSAL -> {
                        ResourceHelper.getString(R.string.message_cp_party_proposal)
                    }
                    CPMessageSubType.CP_PARTY_INVITATION -> {
                        ResourceHelper.getString(R.string.message_cp_party_invitation)
                    }
                    else -> {
                        ResourceHelper.getString(R.string.message_unknown)
                    }
                }
            }
            4 -> {
                ResourceHelper.getString(R.string.message_video)
            }
            5 -> {
                ResourceHelper.getString(R.string.message_gift_from_others)
            }
            9 -> {
                // Joins content, a space and the join tip. For example, content "abc" gives "abc "
                // followed by the tip, and a null content makes the result start with the space.
                // The StringBuilder itself is returned as the CharSequence.
                val builder = StringBuilder()
                builder.append(content ?: "")
                builder.append(" ")
                builder.append(ResourceHelper.getString(R.string.message_join_family_chat_tips))
                builder
            }
            10 -> {
                // Uses the same layout as type 9, but with the leave tip instead of the join tip.
                val builder = StringBuilder()
                builder.append(content ?: "")
                builder.append(" ")
                builder.append(ResourceHelper.getString(R.string.message_leave_family_chat_tips))
                builder
            }
            else -> {
                // Covers every type not listed above, including null.
                ResourceHelper.getString(R.string.message_unknown)
            }
        }
    }
}

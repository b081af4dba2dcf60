// State of the server stand-in (see LocalServer): accounts, sessions, verify codes and rooms, kept in memory from
// the calls the program makes. Nothing is preset.
package stubs.server

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ServerState {

    /** One account; the field names are the wire names of the program's UserInfo, sent with the user's level. */
    @JsonAdapter(WithLevel::class)
    class Account(val uid: Long, val sid: Long) {
        var name: String = ""
        var url: String = ""
        var birthday: Long = 0
        /** The program's Gender: -1 (NO_INIT) until the user picks one. */
        var gender: Int = -1
        var country: String = ""
        var profile: String = ""
        /** The program's UserInfo.photoWall: the photo wall's urls as a JSON list, "" for none. */
        var photoWall: String = ""
        var isNew: Boolean = true
        var registerTs: Long = System.currentTimeMillis()
        /** The program's UserInfo.accountType: 1, a normal user's account. */
        var accountType: Int = 1
        /** The program's UserInfo.medalIds ("medals"): the medals on the user's stand, in order (MedalCalls). */
        var medals: List<Long> = emptyList()

        @Transient
        var phone: String? = null

        @Transient
        var password: String? = null
    }

    /** Writes an account as its fields and UserInfo's "level": the level of the experience LevelCalls keeps. */
    class WithLevel : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
            val fields = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    val json = fields.toJsonTree(value)
                    if (value is Account) json.asJsonObject.addProperty("level", LevelCalls.levelOf(value.uid))
                    gson.toJson(json, out)
                }

                override fun read(reader: JsonReader): T = fields.read(reader)
            }
        }
    }

    class Session(val uid: Long, val token: String, val refreshToken: String)

    /** One room of the home's lists. */
    class Room(val roomId: Long, val ownerUid: Long) {
        var name: String = ""
        var cover: String = ""
        var country: String = ""
        var notice: String = ""
        var memberCount: Int = 0
        var familyId: Long = 0
        /** The program's RoomMicMode id of the room: 0 a normal chat room, 101 a club room. */
        var gameMode: Int = 0
        var createTs: Long = System.currentTimeMillis()

        @Transient
        val followers = HashSet<Long>()
    }

    private val random = SecureRandom()
    private val uidSeq = AtomicLong(100_000)
    private val roomSeq = AtomicLong(500_000)

    val accounts = ConcurrentHashMap<Long, Account>()
    private val byPhone = ConcurrentHashMap<String, Long>()
    private val byThird = ConcurrentHashMap<String, Long>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, Session>()
    private val verifyCodes = ConcurrentHashMap<String, String>()
    val rooms = ConcurrentHashMap<Long, Room>()

    /** uid -> uids the user follows. */
    val follows = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun session(token: String?): Session? = if (token.isNullOrEmpty()) null else sessions[token]

    fun newAccount(): Account {
        val uid = uidSeq.incrementAndGet()
        val account = Account(uid, uid - 90_000)
        accounts[uid] = account
        return account
    }

    fun deleteAccount(uid: Long) {
        val account = accounts.remove(uid) ?: return
        account.phone?.let { byPhone.remove(it, uid) }
        byThird.values.removeAll { it == uid }
    }

    fun accountByPhone(phone: String): Account? = byPhone[phone]?.let { accounts[it] }

    fun bindPhone(account: Account, phone: String) {
        account.phone = phone
        byPhone[phone] = account.uid
    }

    /** The account a third-party sign-in (type and the subject its token names) belongs to; made on first use. */
    fun accountByThird(type: String, subject: String): Account {
        val key = "$type:$subject"
        val uid = byThird.getOrPut(key) { newAccount().uid }
        return accounts[uid]!!
    }

    fun openSession(account: Account): Session {
        val session = Session(account.uid, UUID.randomUUID().toString(), UUID.randomUUID().toString())
        sessions[session.token] = session
        refreshTokens[session.refreshToken] = session
        return session
    }

    fun closeSession(session: Session) {
        sessions.remove(session.token)
        refreshTokens.remove(session.refreshToken)
    }

    /**
     * A new token for the session of the refresh token: the old token is no longer valid; the refresh token stays, as
     * the answer hands the program the token alone (LoginService.refreshToken).
     */
    fun refresh(refreshToken: String): Session? {
        val old = refreshTokens[refreshToken] ?: return null
        closeSession(old)
        if (accounts[old.uid] == null) return null
        return Session(old.uid, UUID.randomUUID().toString(), refreshToken).also {
            sessions[it.token] = it
            refreshTokens[it.refreshToken] = it
        }
    }

    /** Makes a new code for the phone, as the SMS the user would get would carry. */
    fun issueVerifyCode(phone: String): String {
        val code = (random.nextInt(900_000) + 100_000).toString()
        verifyCodes[phone] = code
        return code
    }

    /** The code last sent to the phone (what its SMS says), or null. */
    fun lastVerifyCode(phone: String): String? = verifyCodes[phone]

    /** True when the code is the one last sent to the phone; a code is good once. */
    fun useVerifyCode(phone: String, code: String): Boolean = verifyCodes.remove(phone, code)

    /** The room the user owns, if any. */
    fun roomOwnedBy(uid: Long): Room? = rooms.values.firstOrNull { it.ownerUid == uid }

    fun newRoom(ownerUid: Long): Room {
        val room = Room(roomSeq.incrementAndGet(), ownerUid)
        rooms[room.roomId] = room
        return room
    }
}

package com.lanlatix.weparty.room

import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import stubs.server.LocalServer
import stubs.server.ServerState

/**
 * Another user of the room tests: signed in on the server stand-in, he makes his calls through its HTTP door as his own
 * app would (join a room, answer a seat invite, make an admin). call() answers the reply's code (200 for done).
 */
class OtherUser(val account: ServerState.Account = LocalServer.state.newAccount()) {

    private val token = LocalServer.state.openSession(account).token

    val uid: Long get() = account.uid

    fun call(name: String, vararg body: Pair<String, Any>): Int {
        val connection = URL(LocalServer.httpUrl() + name).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("token", token)
        connection.outputStream.use { it.write(LocalServer.gson.toJson(body.toMap()).toByteArray()) }
        val reply = connection.inputStream.bufferedReader().use { it.readText() }
        return JsonParser.parseString(reply).asJsonObject.get("code").asInt
    }
}

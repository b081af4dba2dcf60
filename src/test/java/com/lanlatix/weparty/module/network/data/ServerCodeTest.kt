package com.lanlatix.weparty.module.network.data

import org.junit.Assert.assertEquals
import org.junit.Test

class ServerCodeTest {

    /** A server's code, looked up among the constants by its code field, gives back the constant that has it. */
    @Test
    fun eachCodeNamesOneConstant() {
        ServerCode.values().forEach { serverCode ->
            assertEquals(serverCode, ServerCode.values().first { it.code == serverCode.code })
        }
    }
}

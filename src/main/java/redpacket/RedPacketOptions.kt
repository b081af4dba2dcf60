package redpacket

/**
 * The choices of the send dialog (SendRedPacketDialog): a packet's coins and how many users may grab it. No file or
 * config read by the code holds them, so they are set here, four to a row as the dialog lays them out.
 */
object RedPacketOptions {
    fun coinOptions(): List<Int> = listOf(100, 500, 1000, 5000)

    fun peopleNumOptions(): List<Int> = listOf(5, 10, 20, 50)
}

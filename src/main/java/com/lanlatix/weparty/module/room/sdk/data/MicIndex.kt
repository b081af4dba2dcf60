/*
 * Maps mic seat slots to the integer indexes they carry. Index values do not follow declaration
 * order: OWNER is 127, MIC_OFF is -1, ASSIGN_BY_REMOTE is 0, and the game mics are 100 to 103.
 * findByValue turns a raw index back into an entry. isGameMic and toGameMicNumber work on raw
 * nullable ints within the game range.
 */
package com.lanlatix.weparty.module.room.sdk.data

enum class MicIndex(val index: Int) {
    MIC_OFF(-1),
    OWNER(127),
    MIC_1(1),
    MIC_2(2),
    MIC_3(3),
    MIC_4(4),
    MIC_5(5),
    MIC_6(6),
    MIC_7(7),
    MIC_8(8),
    SUPER_MIC(9), // 超级豪华麦
    /**
     * SUPER_MIC takes 9, so every seat name from MIC_9 on is one below its index: MIC_9 is 10 and
     * MIC_20 is 21.
     */
    MIC_9(10),
    MIC_10(11),
    MIC_11(12),
    MIC_12(13),
    MIC_13(14),
    MIC_14(15),
    MIC_15(16),
    MIC_16(17),
    MIC_17(18),
    MIC_18(19),
    MIC_19(20),
    MIC_20(21),
    ASSIGN_BY_REMOTE(0),
    MIC_100(100),
    MIC_101(101),
    MIC_102(102),
    MIC_103(103),
    ;

    companion object {
        const val MIC_INDEX_EXCLUDE_OWNER_COUNT = 8 // 不算群主的普通麦序数

        const val MIC_SUPER_DELUXE_OPEN = 2 // 刚开启超级豪华麦

        private const val GAME_MIC_INDEX_START = 100 // 包含

        private const val GAME_MIC_INDEX_END = 103 // 包含

        /**
         * Reverse lookup by index. Any value not listed, such as 22 or 104, falls back to MIC_OFF
         * instead of throwing.
         */
        fun findByValue(value: Int): MicIndex {
            return when (value) {
                OWNER.index -> OWNER
                MIC_1.index -> MIC_1
                MIC_2.index -> MIC_2
                MIC_3.index -> MIC_3
                MIC_4.index -> MIC_4
                MIC_5.index -> MIC_5
                MIC_6.index -> MIC_6
                MIC_7.index -> MIC_7
                MIC_8.index -> MIC_8
                SUPER_MIC.index -> SUPER_MIC
                MIC_9.index -> MIC_9
                MIC_10.index -> MIC_10
                MIC_11.index -> MIC_11
                MIC_12.index -> MIC_12
                MIC_13.index -> MIC_13
                MIC_14.index -> MIC_14
                MIC_15.index -> MIC_15
                MIC_16.index -> MIC_16
                MIC_17.index -> MIC_17
                MIC_18.index -> MIC_18
                MIC_19.index -> MIC_19
                MIC_20.index -> MIC_20
                ASSIGN_BY_REMOTE.index -> ASSIGN_BY_REMOTE
                MIC_100.index -> MIC_100
                MIC_101.index -> MIC_101
                MIC_102.index -> MIC_102
                MIC_103.index -> MIC_103
                else -> MIC_OFF
            }
        }

        /**
         * A null index, or any index outside 100..103, gives false.
         */
        fun isGameMic(index: Int?): Boolean {
            val gameIndexRange = GAME_MIC_INDEX_START..GAME_MIC_INDEX_END
            return index != null && gameIndexRange.contains(index)
        }

        /**
         * Subtracts 99 to get a 1-based game mic number: 100 gives 1 and 103 gives 4. Null, or
         * anything below 100, gives null. Values above 103 are not rejected, so 127 yields 28.
         */
        fun toGameMicNumber(index: Int?): Int? {
            return index?.let {
                if (it < GAME_MIC_INDEX_START) {
                    // Because let is inline, this return exits toGameMicNumber itself, not just
                    // the lambda.
                    return null
                }
                val startGameIndex = GAME_MIC_INDEX_START - 1
                it - startGameIndex
            }
        }
    }
}

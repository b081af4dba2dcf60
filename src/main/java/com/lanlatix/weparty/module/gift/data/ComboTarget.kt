package com.lanlatix.weparty.module.gift.data

enum class ComboTarget(val count: Int) {
    Good(7),
    Great(17),
    Perfect(77),
    Amazing(100);

    companion object {
        // Searches from the highest target down, so the largest target reached wins.
        fun findByCount(count: Int): ComboTarget? {
            // Entries must stay in ascending count order for the reverse scan. For example, 20
            // gives Great and 6 gives null.
            ComboTarget.values().reversed().forEach {
                if (count >= it.count) return it
            }
            return null
        }
    }
}

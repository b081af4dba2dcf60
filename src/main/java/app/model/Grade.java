/*
 * Models grade levels 0 to 10, with odd levels inclusive, plus an inclusive second level 10.
 * precedes orders grades by level and breaks ties by inclusiveness. next steps a non-inclusive
 * grade to the VALUES entry one past its level and returns inclusive grades unchanged.
 */
package app.model;

public class Grade {
    public final int level;
    public final boolean inclusive;

    public Grade(int level, boolean inclusive) {
        this.level = level;
        this.inclusive = inclusive;
    }

    /**
     * Ties return true for non-inclusive grades and for the LEVEL_9 instance, which is checked by
     * reference, and false for other inclusive ones; e.g. LEVEL_2 precedes LEVEL_2, but LEVEL_3
     * does not precede LEVEL_3.
     */
    public boolean precedes(Grade grade) {
        if (this.level < grade.level) {
            return true;
        } else {
            if (inclusive && LEVEL_9 != this) {
                return false;
            }
            return this.level == grade.level;
        }
    }
    /**
     * The VALUES index matches the level for 0 to 10, so LEVEL_4 gives LEVEL_5, and LEVEL_10 gives
     * index 11, which is LEVEL_10_ALT.
     */
    public Grade next() {
        if (!inclusive) {
            return VALUES[this.level + 1];
        }
        return this;
    }

    public static final Grade LEVEL_0 = new Grade(0, false);
    public static final Grade LEVEL_1 = new Grade(1, true);
    public static final Grade LEVEL_2 = new Grade(2, false);
    public static final Grade LEVEL_3 = new Grade(3, true);
    public static final Grade LEVEL_4 = new Grade(4, false);
    public static final Grade LEVEL_5 = new Grade(5, true);
    public static final Grade LEVEL_6 = new Grade(6, false);
    public static final Grade LEVEL_7 = new Grade(7, true);
    public static final Grade LEVEL_8 = new Grade(8, false);
    public static final Grade LEVEL_9 = new Grade(9, true);
    public static final Grade LEVEL_10 = new Grade(10, false);
    public static final Grade LEVEL_10_ALT = new Grade(10, true);

    public static final Grade[] VALUES = {
            LEVEL_0,
            LEVEL_1,
            LEVEL_2,
            LEVEL_3,
            LEVEL_4,
            LEVEL_5,
            LEVEL_6,
            LEVEL_7,
            LEVEL_8,
            LEVEL_9,
            LEVEL_10,
            LEVEL_10_ALT
    };
}

/*
 * Holds a single shared integer configuration code as a boxed constant.
 */
package com.lanlatix.weparty;

public final class WepartyConstants {
    public static final Integer CONFIG_CODE = 1400748842;
}

/*
 * Defines a fixed set of option descriptors, each pairing an integer code with supported and
 * legacy flags, and lists them in OPTIONS, where each entry's index equals its code.
 */
package app.model;

public class Flags {
    public Flags(int code, boolean supported, boolean legacy) {
        this.code = code;
        this.supported = supported;
        this.legacy = legacy;
    }

    public static final Flags OPTION_0 = new Flags(0, true, false);
    /**
     * The only option marked legacy; OPTION_2 is the only one not supported.
     */
    @Deprecated
    public static final Flags OPTION_1 = new Flags(1, true, true);
    public static final  Flags OPTION_2 = new Flags(2, false, false);
    public static final  Flags OPTION_3 = new Flags(3, true, false);
    public static final  Flags OPTION_4 = new Flags(4, true, false);

    public static final  Flags[] OPTIONS = {
            OPTION_0,
            OPTION_1,
            OPTION_2,
            OPTION_3,
            OPTION_4
    };

    public final int code;
    public final boolean supported;
    public final boolean legacy;
}

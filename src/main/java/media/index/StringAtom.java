/*
 * Holds a string whose length is read from data as an int before the string itself, and reports a
 * fixed atom type.
 */
package media.index;

import Ooooo00.o00000O_2;

public final class StringAtom implements Atom {
    public final String value;

    public StringAtom(String value) {
        this.value = value;
    }

    public static StringAtom read(o00000O_2 data) {
        int length = data.OooO00o();
        return new StringAtom(data.OooOooo(length));
    }

    @Override
    public int getType() {
        return 1852994675;
    }
}

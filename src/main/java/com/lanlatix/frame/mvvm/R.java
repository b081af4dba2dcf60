package com.lanlatix.frame.mvvm;

public final class R {
    private R() {}
    public static final class id {
        private id() {}

        public static int view_scope = 2131362884;
    }
}

package com.lanlatix.frame.aab;

/**
 * 资源占位
 */
public final class R {

    private R() {
    }

    public static final class id {
        private id() {

        }

        public static int loading_tv = 0x7f0a025a;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_aab_download = 0x7f0d001c;
    }

    public static final class string {
        private string() {
        }

        public static int aab_loading = 0x7f110001;

        public static int aab_module_not_init = 0x7f110002;
    }
}

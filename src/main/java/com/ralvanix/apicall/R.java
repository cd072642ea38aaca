package com.ralvanix.apicall;

/*Aapt tool generates this class automatically at compiletime to
* allow you to access resources in application's res/ directory.
* Do not modify contents of this class on your own
*/
public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int transperent_background = 2131231034;
        public static final int warning = 2131231037;
    }

    public static final class layout {
        private layout() {}
        public static final int no_internet = 2131493010;
        public static final int show_progress = 2131493035;
    }
}

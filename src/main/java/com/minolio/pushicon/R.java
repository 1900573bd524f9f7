package com.minolio.pushicon;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int app_small_icon = 2131230828;

        private drawable() {
        }
    }
}

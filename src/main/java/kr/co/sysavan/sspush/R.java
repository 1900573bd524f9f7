package kr.co.sysavan.sspush;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon_192 = 2131230982;

        private drawable() {
        }
    }

    public static final class color {
        public static int sspush_noti_color = 2131099906;

        private color() {
        }
    }

    public static final class string {
        public static int sspush_default_notification_channel_desc = 2131886706;
        public static int sspush_default_notification_channel_id = 2131886707;
        public static int sspush_default_notification_channel_name = 2131886708;

        private string() {
        }
    }
}

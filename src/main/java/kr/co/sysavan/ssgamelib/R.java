package kr.co.sysavan.ssgamelib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher = 2131230963;
        public static int webview_button_android_1 = 2131231026;
        public static int webview_button_android_2 = 2131231027;
        public static int webview_icon_1 = 2131231028;
        public static int webview_nav_back = 2131231029;
        public static int webview_nav_close = 2131231030;
        public static int webview_panel_1 = 2131231031;
        public static int webview_panel_2 = 2131231032;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnCheck = 2131361931;
        public static int btnClose = 2131361932;
        public static int btnMore = 2131361933;
        public static int btnNavBack = 2131361934;
        public static int btnNavClose = 2131361935;
        public static int editTextDialogUserInput = 2131362017;
        public static int event_bg = 2131362027;
        public static int event_today = 2131362028;
        public static int event_view = 2131362029;
        public static int id_ivCheck = 2131362063;
        public static int id_txt_today = 2131362064;
        public static int navTitle = 2131362162;
        public static int nav_view = 2131362163;
        public static int rl_loading_failed = 2131362217;
        public static int rl_loading_now = 2131362218;
        public static int tamagowebview = 2131362299;
        public static int wv_main = 2131362369;

        private id() {
        }
    }

    public static final class layout {
        public static int msginputbox = 2131558492;
        public static int tamagowebview_dlg = 2131558542;
        public static int tamagowebview_webview = 2131558543;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131886120;
        public static int hack_warn = 2131886376;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131951624;
        public static int AppTheme = 2131951625;

        private style() {
        }
    }
}

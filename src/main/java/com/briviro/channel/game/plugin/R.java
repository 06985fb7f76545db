package com.briviro.channel.game.plugin;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int briviro_privacy_bar = 2131165263;
        public static final int briviro_privacy_bar_wan = 2131165264;

        private drawable() {
        }
    }

    public static final class id {
        public static final int briviro_progress_bar = 2131230780;
        public static final int briviro_progress_bar_wan = 2131230781;
        public static final int login_fail_again = 2131230886;
        public static final int login_fail_exit = 2131230887;
        public static final int login_message = 2131230888;
        public static final int login_title = 2131230893;
        public static final int rl = 2131231175;
        public static final int tv_agree_hp = 2131231229;
        public static final int tv_agree_sp = 2131231230;
        public static final int tv_cancel_hp = 2131231231;
        public static final int tv_cancel_sp = 2131231232;
        public static final int tv_cancel_wan_hp = 2131231233;
        public static final int tv_cancel_wan_sp = 2131231234;
        public static final int tv_content_hp = 2131231235;
        public static final int tv_content_sp = 2131231236;
        public static final int tv_content_wan_hp = 2131231237;
        public static final int tv_content_wan_sp = 2131231238;
        public static final int tv_main = 2131231240;
        public static final int tv_title_wan_hp = 2131231245;
        public static final int tv_title_wan_sp = 2131231246;
        public static final int unity_view = 2131231250;
        public static final int view_1 = 2131231254;
        public static final int view_2 = 2131231255;
        public static final int yszxr_main = 2131231272;

        private id() {
        }
    }

    public static final class layout {
        public static final int aiya_channel_again_login = 2131427356;
        public static final int aiya_unity_activity = 2131427357;
        public static final int dialog_initmate_hp = 2131427359;
        public static final int dialog_initmate_sp = 2131427360;
        public static final int dialog_initmate_wan_hp = 2131427361;
        public static final int dialog_initmate_wan_sp = 2131427362;
        public static final int fair_privacy_style = 2131427363;
        public static final int fair_privacy_style_wan = 2131427364;

        private layout() {
        }
    }

    public static final class xml {
        public static final int aiya_network_security_config = 2131755008;
        public static final int fair_privacy_network_config = 2131755009;

        private xml() {
        }
    }
}

package com.zaltavan.CoolCarWash;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int green=0x7f070000;
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int bg_gameover=0x7f020000;
        public static final int btn_menu_up=0x7f020001;
        public static final int btn_restart_up=0x7f020002;
        public static final int btn_submit_up=0x7f020003;
        public static final int ic_action_search=0x7f020004;
        public static final int ic_launcher=0x7f020005;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f090000;
        public static final int btnMenuForGameOver=0x7f090007;
        public static final int btnResetForGameOver=0x7f090006;
        public static final int btnSubmitForGameOver=0x7f090005;
        public static final int etNameForGameOver=0x7f090002;
        public static final int menu_settings=0x7f090008;
        public static final int textView1=0x7f090001;
        public static final int textView2=0x7f090003;
        public static final int tvTotalScoreForGameOver=0x7f090004;
    }
    public static final class layout {
        public static final int gameover=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int backmusic=0x7f040000;
        public static final int buttonclick=0x7f040001;
        public static final int gameover=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int menu_settings=0x7f060001;
        public static final int title_activity_alien_parking=0x7f060002;
    }
}

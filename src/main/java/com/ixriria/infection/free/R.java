package com.ixriria.infection.free;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int bg1=0x7f020002;
        public static final int bg2=0x7f020003;
        public static final int bg_champ=0x7f020004;
        public static final int boostpill=0x7f020005;
        public static final int boostpill_h=0x7f020006;
        public static final int boss1_a1=0x7f020007;
        public static final int boss1_d1=0x7f020008;
        public static final int boss1_h1=0x7f020009;
        public static final int boss2_a1=0x7f02000a;
        public static final int boss2_d1=0x7f02000b;
        public static final int boss2_h1=0x7f02000c;
        public static final int boss3_a1=0x7f02000d;
        public static final int boss3_d1=0x7f02000e;
        public static final int boss3_h1=0x7f02000f;
        public static final int boss4_a1=0x7f020010;
        public static final int boss4_d1=0x7f020011;
        public static final int boss4_h1=0x7f020012;
        public static final int drop_blue=0x7f020013;
        public static final int drop_green=0x7f020014;
        public static final int extralife=0x7f020015;
        public static final int extralife_h=0x7f020016;
        public static final int gameover=0x7f020017;
        public static final int hiscores=0x7f020018;
        public static final int hiscores_bg=0x7f020019;
        public static final int hiscores_l=0x7f02001a;
        public static final int hiscores_u=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int instructions=0x7f02001d;
        public static final int instructions_l=0x7f02001e;
        public static final int instructions_u=0x7f02001f;
        public static final int life_1=0x7f020020;
        public static final int main_menu=0x7f020021;
        public static final int menu_hiscores=0x7f020022;
        public static final int menu_instructions=0x7f020023;
        public static final int menu_mode=0x7f020024;
        public static final int menu_newgame=0x7f020025;
        public static final int menu_soundoff=0x7f020026;
        public static final int menu_soundon=0x7f020027;
        public static final int new_game=0x7f020028;
        public static final int newgame_l=0x7f020029;
        public static final int newgame_u=0x7f02002a;
        public static final int redcell=0x7f02002b;
        public static final int redcell1_a1=0x7f02002c;
        public static final int redcell1_d1=0x7f02002d;
        public static final int redcell1_d2=0x7f02002e;
        public static final int shield=0x7f02002f;
        public static final int shieldpill=0x7f020030;
        public static final int shieldpill_h=0x7f020031;
        public static final int slidebar=0x7f020032;
        public static final int syringe=0x7f020033;
        public static final int syringe_b1=0x7f020034;
        public static final int syringe_b2=0x7f020035;
        public static final int syringe_h=0x7f020036;
        public static final int virus10_a1=0x7f020037;
        public static final int virus10_d1=0x7f020038;
        public static final int virus1_a1=0x7f020039;
        public static final int virus1_a2=0x7f02003a;
        public static final int virus1_d1=0x7f02003b;
        public static final int virus2_a1=0x7f02003c;
        public static final int virus2_a2=0x7f02003d;
        public static final int virus2_d1=0x7f02003e;
        public static final int virus2_h1=0x7f02003f;
        public static final int virus3_a1=0x7f020040;
        public static final int virus3_d1=0x7f020041;
        public static final int virus4_a1=0x7f020042;
        public static final int virus4_d1=0x7f020043;
        public static final int virus4_h1=0x7f020044;
        public static final int virus5_a1=0x7f020045;
        public static final int virus5_d1=0x7f020046;
        public static final int virus5_h1=0x7f020047;
        public static final int virus6_a1=0x7f020048;
        public static final int virus6_a2=0x7f020049;
        public static final int virus6_d1=0x7f02004a;
        public static final int virus6_h1=0x7f02004b;
        public static final int virus7_a1=0x7f02004c;
        public static final int virus7_d1=0x7f02004d;
        public static final int virus7_h1=0x7f02004e;
        public static final int virus8_a1=0x7f02004f;
        public static final int virus8_d1=0x7f020050;
        public static final int virus8_h1=0x7f020051;
        public static final int virus9_a1=0x7f020052;
        public static final int virus9_d1=0x7f020053;
        public static final int whitecell=0x7f020054;
    }
    public static final class id {
        public static final int ad=0x7f060001;
        public static final int confirm=0x7f06000c;
        public static final int edt_name=0x7f06000e;
        public static final int hiscores=0x7f060004;
        public static final int instructions=0x7f060005;
        public static final int layout_newhs=0x7f060007;
        public static final int message=0x7f060006;
        public static final int mode_easy=0x7f060009;
        public static final int mode_hard=0x7f06000b;
        public static final int mode_normal=0x7f06000a;
        public static final int mode_sel=0x7f060008;
        public static final int mode_str=0x7f060000;
        public static final int name=0x7f06000f;
        public static final int newgame=0x7f060003;
        public static final int score=0x7f060010;
        public static final int sta_newhs=0x7f06000d;
        public static final int webview=0x7f060002;
    }
    public static final class layout {
        public static final int hiscores=0x7f030000;
        public static final int instructions=0x7f030001;
        public static final int main=0x7f030002;
        public static final int mode_select=0x7f030003;
        public static final int newhs=0x7f030004;
        public static final int score_row=0x7f030005;
    }
    public static final class raw {
        public static final int hit1_1=0x7f040000;
        public static final int hit1_2=0x7f040001;
        public static final int hit1_3=0x7f040002;
        public static final int hit1_4=0x7f040003;
        public static final int hit1_5=0x7f040004;
        public static final int hit3_1=0x7f040005;
        public static final int hit3_5=0x7f040006;
        public static final int hit3_6=0x7f040007;
        public static final int hit3_7=0x7f040008;
        public static final int hit3_8=0x7f040009;
        public static final int song1=0x7f04000a;
        public static final int syringe_hit=0x7f04000b;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int confirm=0x7f050001;
        public static final int main_msg=0x7f050002;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView. */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /** Offset of {@link com.ixriria.infection.free.R.attr#backgroundColor} in {@link #com_admob_android_ads_AdView}. */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /** Offset of {@link com.ixriria.infection.free.R.attr#keywords} in {@link #com_admob_android_ads_AdView}. */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /** Offset of {@link com.ixriria.infection.free.R.attr#primaryTextColor} in {@link #com_admob_android_ads_AdView}. */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /** Offset of {@link com.ixriria.infection.free.R.attr#refreshInterval} in {@link #com_admob_android_ads_AdView}. */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /** Offset of {@link com.ixriria.infection.free.R.attr#secondaryTextColor} in {@link #com_admob_android_ads_AdView}. */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}

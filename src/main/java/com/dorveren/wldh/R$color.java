/*
 * Maps color names to int resource identifiers of the form 0x7f07XXXX, where the low 16 bits index
 * the entry; the constants hold no ARGB values, so code must resolve them through the resources
 * before drawing. Being static final compile-time constants, their values are copied into every
 * class that reads them, so renumbering one means recompiling those classes as well.
 */
package com.dorveren.wldh;

public final class R$color {
    /**
     * Declaration order does not follow the numbering: TextBlack is entry 1 because Line, declared
     * far below, holds entry 0.
     */
    public static final int TextBlack=0x7f070001;
    public static final int TextGray=0x7f070002;
    public static final int LineBlue=0x7f070003;
    public static final int TextBlue=0x7f070004;
    public static final int TextGreen=0x7f070005;
    public static final int TextGreen_1=0x7f070006;
    public static final int EditText=0x7f070007;
    public static final int LightGray=0x7f070008;
    public static final int PersonalSelBg=0x7f070009;
    public static final int Black=0x7f07000a;
    public static final int White=0x7f07000b;
    /**
     * BgColor jumps from White's 0x0b to 0x0f because entries 0x0c to 0x0e belong to croci, gray
     * and lightblack, declared a few lines further down.
     */
    public static final int BgColor=0x7f07000f;
    public static final int BgSelColor=0x7f070010;
    public static final int alert_dialog_title=0x7f070011;
    public static final int alert_dialog_button=0x7f070012;
    /**
     * These three fill the gap from 0x0c to 0x0e; numbering then resumes at 0x13 with hint_color,
     * right after alert_dialog_button at 0x12.
     */
    public static final int croci=0x7f07000c;
    public static final int gray=0x7f07000d;
    public static final int lightblack=0x7f07000e;
    public static final int hint_color=0x7f070013;
    public static final int info_color=0x7f070014;
    public static final int button_signin_sel_color=0x7f070015;
    public static final int button_signin_nosel_color=0x7f070016;
    public static final int button_text_color=0x7f070017;
    public static final int activity_backgroud_color=0x7f070018;
    public static final int calllog_nocall_color=0x7f070019;
    public static final int calllog_incall_color=0x7f07001a;
    public static final int Grayish=0x7f07001b;
    public static final int calllog_list_name=0x7f07001c;
    public static final int calllog_list_times=0x7f07001d;
    public static final int calllog_list_date=0x7f07001e;
    public static final int calllog_list_image=0x7f07001f;
    public static final int charge_account_color=0x7f070020;
    public static final int charge_card=0x7f070021;
    public static final int charge_btn_color=0x7f070022;
    public static final int bakcontact_prompt=0x7f070023;
    public static final int bakcontact_prompt_info=0x7f070024;
    public static final int bakcontact_localcontact=0x7f070025;
    public static final int bakcontact_info=0x7f070026;
    public static final int bakcontact_lasttime=0x7f070027;
    public static final int def_call_prompt_title=0x7f070028;
    public static final int def_call_operate_prompt=0x7f070029;
    /**
     * For example, dial_edit_text is 0x7f07002a, so its entry index is 0x2a, which is 42 when Line
     * is counted as entry 0.
     */
    public static final int dial_edit_text=0x7f07002a;
    public static final int dial_detailed_info=0x7f07002b;
    public static final int callscreen_bgcolor=0x7f07002c;
    public static final int makemoney_last_point=0x7f07002d;
    public static final int makemoney_warm_prompt=0x7f07002e;
    public static final int contacts_often_image=0x7f07002f;
    public static final int contact_details_line_color=0x7f070030;
    public static final int sendsms_background=0x7f070031;
    public static final int kepad_small_title=0x7f070032;
    public static final int kepad_state=0x7f070033;
    public static final int kepad_small_prompt=0x7f070034;
    public static final int sign_text=0x7f070035;
    public static final int register_background=0x7f070036;
    public static final int register_flower_ground=0x7f070037;
    public static final int other_reg_bg=0x7f070038;
    public static final int other_req_mm_tips_color=0x7f070039;
    public static final int other_req_tips_color=0x7f07003a;
    public static final int kc_login_btn_text_color=0x7f07003b;
    public static final int list_popup_cahr=0x7f07003c;
    public static final int splash_background=0x7f07003d;
    public static final int system_notice_text_color=0x7f07003e;
    public static final int incall_background=0x7f07003f;
    public static final int incall_calling=0x7f070040;
    public static final int text_incalling=0x7f070041;
    public static final int welcome_main_bg=0x7f070042;
    public static final int sliding_round=0x7f070043;
    public static final int sliding_round_normal=0x7f070044;
    /**
     * Even transparent is only an identifier here, entry 0x45; whatever alpha it carries lives in
     * the resource, not in this int.
     */
    public static final int transparent=0x7f070045;
    public static final int red=0x7f070046;
    public static final int high_light_color=0x7f070047;
    public static final int demotion_gray=0x7f070048;
    public static final int demotion_high_light=0x7f070049;
    public static final int reward_num_high_light_color=0x7f07004a;
    public static final int body_text_1=0x7f07004b;
    public static final int body_text_2=0x7f07004c;
    public static final int body_text_disabled=0x7f07004d;
    public static final int body_text_1_inverse=0x7f07004e;
    public static final int body_text_2_inverse=0x7f07004f;
    public static final int accent_1=0x7f070050;
    public static final int hyperlink=0x7f070051;
    public static final int background_1=0x7f070052;
    public static final int whats_on_separator=0x7f070053;
    public static final int all_track_color=0x7f070054;
    /**
     * block_column_1 to block_column_3 are consecutive identifiers 0x55 to 0x57, so an offset
     * added to block_column_1 stays among them only for offsets 0 to 2.
     */
    public static final int block_column_1=0x7f070055;
    public static final int block_column_2=0x7f070056;
    public static final int block_column_3=0x7f070057;
    public static final int actionbar_separator=0x7f070058;
    public static final int actionbar_background_start=0x7f070059;
    public static final int actionbar_background_end=0x7f07005a;
    public static final int actionbar_title=0x7f07005b;
    public static final int actionbar_background_item_pressed_start=0x7f07005c;
    public static final int actionbar_background_item_pressed_end=0x7f07005d;
    /**
     * Line holds entry 0x00 even though it is declared after entry 0x5d; the next constant, at
     * 0x5e, continues from actionbar_background_item_pressed_end.
     */
    public static final int Line=0x7f070000;
    /**
     * The remaining entries run in order from 0x5e to 0x6c, the highest index, so the class covers
     * every index from 0 through 0x6c with 109 constants, none shared or skipped.
     */
    public static final int umeng_fb_color_btn_pressed=0x7f07005e;
    public static final int umeng_fb_color_btn_normal=0x7f07005f;
    public static final int umeng_socialize_comments_bg=0x7f070060;
    public static final int umeng_socialize_color_group=0x7f070061;
    public static final int umeng_socialize_list_item_textcolor=0x7f070062;
    public static final int umeng_socialize_list_item_bgcolor=0x7f070063;
    public static final int umeng_socialize_divider=0x7f070064;
    public static final int umeng_socialize_text_time=0x7f070065;
    public static final int umeng_socialize_text_title=0x7f070066;
    public static final int umeng_socialize_text_friends_list=0x7f070067;
    public static final int umeng_socialize_text_share_content=0x7f070068;
    public static final int umeng_socialize_ucenter_bg=0x7f070069;
    public static final int umeng_socialize_text_ucenter=0x7f07006a;
    public static final int umeng_socialize_edit_bg=0x7f07006b;
    public static final int umeng_socialize_grid_divider_line=0x7f07006c;
}

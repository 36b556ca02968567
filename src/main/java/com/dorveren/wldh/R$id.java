/*
 * Gives a symbolic name to each of a set of integer ids, held as public static final int
 * constants, so other code can refer to an id without writing its bare number. Each field is set
 * from a literal, so Java treats it as a compile-time constant: a class that reads one gets the
 * number copied in when it is compiled, and the fields can be used as case labels in a switch.
 * There are no methods and no mutable state, so no call order applies. The only rules are about
 * the values themselves. These run from 2131099648 (normal) to 2131100271 (action_settings), and
 * they are declared in an order that often differs from their numeric order.
 */
package com.dorveren.wldh;

/**
 * The class is final and declares no constructor, so it keeps Java's implicit public no-argument
 * constructor. Every member is static, though, so callers read values through the class name, for
 * example R$id.tab, which yields 2131099684. No instance ever carries state. Because each value is
 * inlined into the classes that read it, editing a number here has no effect on a class that is
 * not recompiled; that class keeps the old number.
 */
public final class R$id {
	/**
	 * These four are declared as monospace, sans, serif, normal, but their values run the other
	 * way. normal is 2131099648, sans is 2131099649, serif is 2131099650 and monospace is
	 * 2131099651. Anyone matching ids by where they appear in the file gets the wrong number, so
	 * go by the literal on each line.
	 */
	public static final int monospace = 2131099651;
	public static final int sans = 2131099649;
	public static final int serif = 2131099650;
	public static final int normal = 2131099648;
	/**
	 * The azNN fields follow one formula: the value is 2131099656 plus NN, which is also search
	 * plus NN. Tracing it through, az18 is 2131099656 + 18 = 2131099674, az01 is 2131099657 and
	 * az27 is 2131099683. Their declaration order is scrambled, but the values form an unbroken
	 * run of 27. Any code that walks them by adding an offset to az01 relies on this run.
	 * Inserting another id inside it would break that.
	 */
	public static final int az18 = 2131099674;
	/**
	 * bottom, left and right are 2131099653, 2131099654 and 2131099655. top is 2131099652, one
	 * below bottom, even though it is declared much further down among the azNN fields.
	 */
	public static final int bottom = 2131099653;
	public static final int left = 2131099654;
	public static final int right = 2131099655;
	public static final int az14 = 2131099670;
	public static final int az16 = 2131099672;
	public static final int az12 = 2131099668;
	public static final int az19 = 2131099675;
	public static final int az10 = 2131099666;
	public static final int az23 = 2131099679;
	public static final int az03 = 2131099659;
	public static final int az22 = 2131099678;
	public static final int az15 = 2131099671;
	public static final int az17 = 2131099673;
	public static final int az20 = 2131099676;
	public static final int az05 = 2131099661;
	public static final int az01 = 2131099657;
	public static final int az02 = 2131099658;
	public static final int az13 = 2131099669;
	public static final int az04 = 2131099660;
	public static final int az07 = 2131099663;
	public static final int az11 = 2131099667;
	public static final int az24 = 2131099680;
	public static final int az25 = 2131099681;
	/**
	 * search sits at 2131099656, directly before az01 at 2131099657. That is why each azNN value
	 * can also be read as search + NN.
	 */
	public static final int search = 2131099656;
	public static final int az09 = 2131099665;
	public static final int az21 = 2131099677;
	public static final int az06 = 2131099662;
	public static final int top = 2131099652;
	public static final int az26 = 2131099682;
	public static final int az08 = 2131099664;
	public static final int az27 = 2131099683;
	/**
	 * The four fields starting here take numbers from the far end of the range, not from the
	 * start. section is 2131100159, search_text is 2131100163, listView is 2131100164 and slideBar
	 * is 2131100165. These are interleaved with the long block of same-prefixed fields further
	 * down, whose values on either side of section are 2131100158 and 2131100160.
	 */
	public static final int slideBar = 2131100165;
	public static final int search_text = 2131100163;
	public static final int listView = 2131100164;
	public static final int section = 2131100159;

	/**
	 * tab is 2131099684, one above az27 at 2131099683. From normal up to tab, the 37 fields
	 * declared so far cover 2131099648 through 2131099684 with no gap and no repeat.
	 */
	public static final int tab = 2131099684;
	public static final int bind_qq_layout = 2131099685;
	public static final int qq_bind_pre = 2131099686;
	public static final int qq_user_name = 2131099687;
	public static final int bind_qq_status = 2131099688;
	public static final int bind_showmoretitle = 2131099689;
	public static final int bind_showmoreinfo = 2131099690;
	/**
	 * title is 2131099691. It is a separate constant from titile at 2131099996, dialog_title at
	 * 2131100031 and sys_title_txt at 2131100112. The names differ only in spelling or prefix, so
	 * choosing the wrong one still compiles and quietly gives another number.
	 */
	public static final int title = 2131099691;
	public static final int contacslButton = 2131099692;
	/**
	 * kf_mobile is 2131099695, yet it is declared before version_info_textview at 2131099693 and
	 * kf_mobile_layout at 2131099694.
	 */
	public static final int kf_mobile = 2131099695;
	public static final int version_info_textview = 2131099693;
	public static final int kf_mobile_layout = 2131099694;
	/**
	 * panelContent at 2131099697 and panelHandle at 2131099698 fall numerically between
	 * alert_dialog at 2131099696 and alert_dialog_title at 2131099699. The alert_dialog_* ids are
	 * therefore not one unbroken run.
	 */
	public static final int panelContent = 2131099697;
	public static final int panelHandle = 2131099698;
	public static final int alert_dialog = 2131099696;
	public static final int alert_dialog_title = 2131099699;
	public static final int alert_dialog_content = 2131099700;
	public static final int alert_dialog_btn_1 = 2131099701;
	public static final int alert_dialog_btn_2 = 2131099702;
	public static final int alert_dialog_btn_3 = 2131099703;

	/**
	 * From here down to prog_list_button, the file order matches the numeric order exactly. Values
	 * rise by one per line from 2131099704 to 2131099741, which is 38 fields in 38 consecutive
	 * numbers. The run stops there: the next number, 2131099742, belongs to user_id, which is
	 * declared much later.
	 */
	public static final int call_display_prompt_info = 2131099704;
	public static final int call_display_setting_id = 2131099705;
	public static final int call_display = 2131099706;
	public static final int call_display_content_id = 2131099707;
	public static final int call_display_switch = 2131099708;
	public static final int call_display_info = 2131099709;
	public static final int call_display_line = 2131099710;
	public static final int auto_renewal = 2131099711;
	public static final int auto_renewal_switch = 2131099712;
	public static final int auto_renewal_info = 2131099713;
	public static final int validity_time_line = 2131099714;
	public static final int validity_time_layout = 2131099715;
	public static final int validity_time_txt = 2131099716;
	public static final int auto_renewal_line = 2131099717;
	public static final int error_tip = 2131099718;
	public static final int error_tip_switch = 2131099719;
	public static final int error_tip_line = 2131099720;
	public static final int call_display_explain_tv = 2131099721;
	public static final int calling_name = 2131099722;
	public static final int calling_local = 2131099723;
	public static final int calling_icon = 2131099724;
	public static final int calling_text = 2131099725;
	public static final int calling_text2 = 2131099726;
	public static final int calllog_time_tv = 2131099727;
	public static final int call_number_tv = 2131099728;
	public static final int call_number_local_tv = 2131099729;
	public static final int call_type_tv = 2131099730;
	public static final int parent = 2131099731;
	public static final int prog_list_text = 2131099732;
	public static final int prog_list_icon = 2131099733;
	public static final int prog_list_title = 2131099734;
	public static final int calllog_times = 2131099735;
	public static final int prog_list_content = 2131099736;
	public static final int prog_list_content_local = 2131099737;
	public static final int more_info_icon = 2131099738;
	public static final int more_info_text = 2131099739;
	public static final int prog_more_info = 2131099740;
	public static final int prog_list_button = 2131099741;
	/**
	 * charge_info at 2131099743 begins a stretch where declaration order and value order part
	 * ways. For example, InputSerialField is 2131099746, InputPwdTitleTV1 is 2131099747 and
	 * pwdLength is 2131099748, yet they are written in the reverse of that order.
	 */
	public static final int charge_info = 2131099743;
	public static final int card_number_info = 2131099744;
	public static final int userLength = 2131099745;
	public static final int pwdLength = 2131099748;
	public static final int InputPwdTitleTV1 = 2131099747;
	public static final int InputSerialField = 2131099746;
	public static final int InputPwdField = 2131099749;
	public static final int DoChargeButton = 2131099750;
	public static final int ChargeSeparator2 = 2131099751;
	public static final int showpackinfo = 2131099752;
	public static final int charge_package_layout = 2131099753;
	public static final int charge_package_name = 2131099754;
	public static final int charge_package_jt = 2131099755;
	public static final int charge_main_view = 2131099756;
	public static final int charge_scrollview_id = 2131099758;
	public static final int recommend_tips_id = 2131099759;
	public static final int sell_phone_id = 2131099757;
	public static final int charge_package_listview = 2131099764;
	public static final int wave_line_id2 = 2131099760;
	public static final int recommend_information_id = 2131099761;
	public static final int recommend_information_more = 2131099762;
	public static final int wave_line_id = 2131099763;
	public static final int price_info_id = 2131099765;
	public static final int bytc_another_info = 2131099766;
	public static final int charge_item_ly = 2131099769;
	public static final int charge_package_name_tv = 2131099771;
	public static final int charge_money_tv = 2131099770;
	public static final int name_tv = 2131099767;
	public static final int info_tv = 2131099768;
	public static final int jt_iv = 2131099780;
	public static final int charge_list_item_ly = 2131099777;
	public static final int others_accounts_tv = 2131099772;
	public static final int others_accounts_et = 2131099773;
	public static final int others_accounts_affirm_tv = 2131099774;
	public static final int others_accounts_affirm_et = 2131099775;
	public static final int next_btn = 2131099776;
	public static final int charge_package_des_tv_item = 2131099781;
	public static final int charge_package_name_tv_item = 2131099779;
	public static final int charge_money_tv_item = 2131099778;
	public static final int taocan = 2131099782;
	public static final int charge_btn = 2131099783;
	public static final int chargeInfoText = 2131099786;
	public static final int chargeInformation = 2131099785;
	/**
	 * up_down_btn is 2131100024, which is 240 above up_down at 2131099784 on the next line,
	 * despite the shared name. Numerically it sits between invite_sel_con_list at 2131100023 and
	 * invite_content_message at 2131100025.
	 */
	public static final int up_down_btn = 2131100024;
	public static final int up_down = 2131099784;
	public static final int slid_title = 2131099787;
	public static final int favourate_info = 2131099789;
	public static final int favourate_info_layout = 2131099788;
	public static final int account = 2131099791;
	public static final int sublistacountpwd = 2131099790;
	public static final int updatepwd_showid = 2131099792;
	public static final int balance = 2131099793;
	public static final int balanceinfo = 2131099794;
	public static final int balance_vip = 2131099796;
	public static final int validity = 2131099795;
	public static final int vip_validity = 2131099797;
	public static final int vip_virtual_line = 2131099798;
	public static final int bytc = 2131099799;
	public static final int bytc_info = 2131099800;
	public static final int bytc_line = 2131099801;
	public static final int coupon_ll = 2131099802;
	public static final int coupon_info = 2131099803;
	public static final int account_details_id = 2131099804;
	public static final int check_list = 2131099805;
	/**
	 * The call log and contact detail ids here run from 2131099807 to 2131099822, but in a
	 * shuffled order. calllog_title_line at 2131099813 comes first, while contact_number at
	 * 2131099807, the lowest of them, is declared further down.
	 */
	public static final int calllog_title_line = 2131099813;
	public static final int calllog_details_title = 2131099811;
	public static final int calllog_details_fl = 2131099820;
	public static final int calllog_details_lv = 2131099821;
	public static final int calllog_null_tv = 2131099822;
	public static final int contact_local = 2131099808;
	public static final int contact_number = 2131099807;
	public static final int contact_details_title = 2131099810;
	public static final int contact_name_tv = 2131099809;
	public static final int contact_title_line = 2131099812;
	public static final int contacts_details_sv = 2131099814;
	public static final int contacts_details_lv = 2131099815;
	public static final int add_common_id = 2131099816;
	public static final int add_invitefriends_ib = 2131099817;
	public static final int addlinktodesktop_ib = 2131099818;
	public static final int add_contactorstoreup_tv = 2131099819;
	public static final int alertpay_tv = 2131099990;
	public static final int setting_exit_btn = 2131099989;
	public static final int set_about_id = 2131099988;
	public static final int set_dial_answer_id = 2131099987;
	public static final int privacy_descriptions_tv = 2131099983;
	public static final int privacy_seting_ok_btn = 2131099984;
	public static final int test = 2131099985;
	public static final int privacy_password_switch = 2131099986;
	/**
	 * titile, e_acount and the fields after it keep their spelling exactly as declared. They take
	 * 2131099996 to 2131100001 in order, directly after the 2131099981 to 2131099995 group
	 * declared around them.
	 */
	public static final int titile = 2131099996;
	public static final int e_acount = 2131099997;
	public static final int e_pwd = 2131099998;
	public static final int new_pwd = 2131099999;
	public static final int new_pwd2 = 2131100000;
	public static final int login_tips = 2131100001;
	public static final int privacy_1st_pwd = 2131099981;
	public static final int privacy_2nd_pwd = 2131099982;
	public static final int recharge = 2131099806;
	public static final int hint_tv = 2131099995;
	public static final int making_suggestions_tv = 2131099994;
	public static final int instructions_tv = 2131099991;
	public static final int recharge_description_tv = 2131099992;
	public static final int reward_rules_tv = 2131099993;
	public static final int find_pwd_nomt_tv = 2131100003;
	public static final int v_showinfo = 2131100002;
	public static final int validate_code_layout = 2131100004;
	public static final int validate_code_edit = 2131100005;
	public static final int validate_code_button = 2131100006;
	public static final int e_login = 2131100007;
	public static final int e_register = 2131100008;
	public static final int v_showmoretitle = 2131100009;
	public static final int v_showmoreinfo = 2131100010;
	public static final int mm_info_layout = 2131099972;
	public static final int avatar_iv = 2131099973;
	public static final int uid_phone_tv = 2131099974;
	public static final int check_balance_tv = 2131099975;
	public static final int my_rewards_tv = 2131099976;
	public static final int setting_tv = 2131099977;
	public static final int feedback_tv = 2131099978;
	public static final int faq_tv = 2131099979;
	public static final int invite_friends_tv = 2131099980;
	/**
	 * user_id at 2131099742 and userid at 2131100044 are two unrelated constants, not aliases.
	 * Code that compares an id against one of them will not match the other.
	 */
	public static final int user_id = 2131099742;
	public static final int message_img_left = 2131100011;
	public static final int message_title_layout = 2131100012;
	public static final int message_time = 2131100013;
	public static final int message_title_textview = 2131100014;
	public static final int message_listView = 2131100015;
	public static final int message_content = 2131100016;
	public static final int invite_contact_tv01 = 2131100017;
	public static final int invite_contact_tv02 = 2131100018;
	public static final int invite_contact_tv03 = 2131100019;
	public static final int invite_sel_con_title = 2131100021;
	public static final int invite_sel_con_list = 2131100023;
	public static final int redpack_sel_layout = 2131100020;
	public static final int anew_select_btn = 2131100022;
	public static final int invite_content_message = 2131100025;
	public static final int invite_send_btn = 2131100026;
	public static final int mt_bindphone = 2131100027;
	public static final int mt_error_context = 2131100028;
	public static final int mt_error_qq = 2131100029;
	public static final int mt_error_mobile = 2131100030;
	public static final int dialog_title = 2131100031;
	public static final int positiveButton = 2131100033;
	public static final int negativeButton = 2131100034;
	public static final int notice_content = 2131100035;
	public static final int notice_buttontext = 2131100036;
	public static final int other_reg_prompt = 2131100037;
	public static final int other_reg_qq_register = 2131100038;
	public static final int other_req_qq_register_tips = 2131100039;
	public static final int other_reg_mt_register = 2131100040;
	public static final int other_req_mt_register_tips = 2131100041;
	public static final int other_req_mm_tips = 2131100042;
	public static final int other_req_mm_img = 2131100043;
	public static final int userid = 2131100044;
	public static final int per_phone_id = 2131100046;
	public static final int set_vip_id = 2131100045;
	public static final int bind_social_id = 2131100047;
	public static final int find_pwd_text = 2131100049;
	public static final int update_pwd_text = 2131100048;
	public static final int servce_info = 2131100050;
	public static final int keypad_tone_layout = 2131100051;
	public static final int set_keypad_tone_state = 2131100052;
	public static final int keypad_tone_switch = 2131100053;
	public static final int system_notice = 2131100054;
	public static final int system_notice_ll = 2131100055;
	public static final int system_text_sv = 2131100056;
	public static final int system_notice_text_tv = 2131100057;
	public static final int system_notice_delete_iv = 2131100058;
	public static final int system_notice_button = 2131100059;
	public static final int tab_call_layout = 2131100060;
	public static final int tab_dia_icon = 2131100061;
	public static final int tab_call_image_button = 2131100062;
	public static final int version_textview = 2131100064;
	public static final int tab_add_contact_laout = 2131100063;
	public static final int install_date_textview = 2131100065;
	public static final int check_upgrade = 2131100066;
	public static final int prompt_info_title = 2131100067;
	public static final int welcome_manual_number_etv = 2131100068;
	public static final int verification_code_layout = 2131100069;
	public static final int verification_code_et = 2131100070;
	public static final int get_verification_code_btn = 2131100071;
	public static final int welcome_main_bind_btn = 2131100072;
	public static final int tiaoguo_tv = 2131100073;
	public static final int bind_mo_title = 2131100074;
	public static final int bind_mo_prompt = 2131100075;
	public static final int login_prompt_tv = 2131100076;
	public static final int welcome_logon = 2131100077;
	public static final int welcome_logon_pwd = 2131100078;
	public static final int welcome_manual_login_btn = 2131100079;
	public static final int goRegister = 2131100081;
	public static final int goGetPwd = 2131100082;
	public static final int welcome_manual_back_btn = 2131100080;
	public static final int qq_login = 2131100083;
	public static final int reg_prompt_tv = 2131100084;
	public static final int reg_verification_code_layout = 2131100085;
	public static final int reg_verification_code_et = 2131100086;
	public static final int welcome_manual_register_btn = 2131100087;
	public static final int other_register_btn = 2131100088;
	public static final int register_mo_title = 2131100089;
	public static final int register_mo_prompt = 2131100090;
	public static final int rlTitle = 2131100091;
	public static final int weibo_bdtext = 2131100092;
	public static final int weibo_input = 2131100093;
	public static final int weibo_share_text = 2131100094;
	public static final int weibo_share_button = 2131100095;
	public static final int show_request_progress_bar = 2131100096;
	public static final int share_layout = 2131100097;
	public static final int share_in_weixin_circle = 2131100098;
	public static final int share_in_yixin = 2131100099;
	public static final int share_in_laiwang = 2131100100;
	public static final int image_slide_page = 2131100101;
	public static final int ad_close_iv = 2131100102;
	public static final int logo_iv = 2131100103;
	public static final int splash_screen_iv = 2131100104;
	public static final int small_title = 2131100105;
	public static final int btn_nav_left = 2131100106;
	public static final int btn_nav_left_tv = 2131100107;
	public static final int title_line_left = 2131100108;
	public static final int btn_nav_right = 2131100109;
	public static final int btn_nav_right_tv = 2131100110;
	public static final int title_line_right = 2131100111;
	public static final int sys_title_txt = 2131100112;
	public static final int userleadl_layout = 2131100113;
	public static final int userleadl_img = 2131100114;
	public static final int tips_userleadllayout = 2131100115;
	public static final int tips_ChargetipsContent = 2131100116;
	/**
	 * TabLayout at 2131100117 is a different constant from tab at 2131099684, and Java names are
	 * case-sensitive. icon, on the next line, is 2131100118.
	 */
	public static final int TabLayout = 2131100117;
	public static final int icon = 2131100118;
	/**
	 * The long block of same-prefixed fields starts at 2131100119 and mostly climbs by one per
	 * line. A few numbers inside its range go to fields declared elsewhere, such as section,
	 * search_text, listView, slideBar, header, webView and progress_bar_parent. So a gap in this
	 * block is not a free value.
	 */
	public static final int umeng_common_icon_view = 2131100119;
	public static final int umeng_common_notification_controller = 2131100120;
	public static final int umeng_common_rich_notification_continue = 2131100121;
	public static final int umeng_common_rich_notification_cancel = 2131100122;
	public static final int umeng_common_notification = 2131100123;
	public static final int umeng_common_title = 2131100124;
	public static final int umeng_common_progress_text = 2131100125;
	public static final int umeng_common_progress_bar = 2131100126;
	public static final int umeng_fb_contact_header = 2131100127;
	public static final int umeng_fb_back = 2131100128;
	public static final int umeng_fb_save = 2131100129;
	public static final int umeng_fb_contact_info = 2131100130;
	public static final int umeng_fb_contact_update_at = 2131100131;
	public static final int umeng_fb_conversation_header = 2131100132;
	public static final int umeng_fb_conversation_contact_entry = 2131100133;
	public static final int umeng_fb_conversation_list_wrapper = 2131100134;
	public static final int umeng_fb_reply_list = 2131100135;
	public static final int umeng_fb_reply_content_wrapper = 2131100136;
	public static final int umeng_fb_send = 2131100137;
	public static final int umeng_fb_reply_content = 2131100138;
	public static final int umeng_fb_conversation_umeng_logo = 2131100139;
	public static final int umeng_fb_list_reply_header = 2131100140;
	public static final int umeng_fb_reply_date = 2131100141;
	public static final int umeng_socialize_funcation_area = 2131100142;
	public static final int umeng_socialize_comment_bt = 2131100143;
	public static final int umeng_socialize_action_comment_im = 2131100144;
	public static final int umeng_socialize_action_comment_tv = 2131100145;
	public static final int umeng_socialize_like_bt = 2131100146;
	public static final int umeng_socialize_like_bt_show = 2131100147;
	public static final int umeng_socialize_like_icon = 2131100148;
	public static final int umeng_socialize_action_like_tv = 2131100149;
	public static final int umeng_socialize_like_bt_progress = 2131100150;
	public static final int umeng_socialize_share_bt = 2131100151;
	public static final int umeng_socialize_action_share_im = 2131100152;
	public static final int umeng_socialize_action_share_tv = 2131100153;
	public static final int umeng_socialize_user_center_bt = 2131100154;
	public static final int umeng_socialize_action_user_center_im = 2131100155;
	public static final int umeng_socialize_action_user_center_tv = 2131100156;
	/**
	 * topEmpty is declared inside the prefixed block, but its value, 2131099865, belongs to the
	 * dial and search group. It lies between listview at 2131099864 and calllog_list at
	 * 2131099866.
	 */
	public static final int topEmpty = 2131099865;
	public static final int umeng_socialize_action_pv_im = 2131100157;
	public static final int umeng_socialize_action_pv_tv = 2131100158;
	public static final int umeng_socialize_avatar_imv = 2131100160;
	public static final int umeng_socialize_text_view = 2131100161;
	public static final int umeng_socialize_line_serach = 2131100162;
	public static final int umeng_socialize_progress = 2131100166;
	public static final int umeng_socialize_tipinfo = 2131100167;
	public static final int umeng_socialize_alert_body = 2131100168;
	public static final int umeng_socialize_alert_footer = 2131100169;
	public static final int umeng_socialize_alert_button = 2131100170;
	public static final int umeng_socialize_bind_qzone = 2131100171;
	public static final int umeng_socialize_bind_tel = 2131100172;
	public static final int umeng_socialize_bind_sina = 2131100173;
	public static final int umeng_socialize_bind_renren = 2131100174;
	public static final int umeng_socialize_bind_douban = 2131100175;
	public static final int umeng_socialize_bind_no_tip = 2131100176;
	public static final int umeng_socialize_bind_cancel = 2131100177;
	public static final int umeng_socialize_comment_item = 2131100178;
	public static final int umeng_socialize_comment_item_profile_gp = 2131100179;
	public static final int umeng_socialize_comment_avatar = 2131100180;
	public static final int umeng_socialize_comment_item_name = 2131100181;
	public static final int umeng_socialize_comment_item_content = 2131100182;
	public static final int umeng_socialize_comment_item_time = 2131100183;
	public static final int umeng_socialize_comment_item_has_location = 2131100184;
	public static final int umeng_socialize_map = 2131100185;
	public static final int umeng_socialize_map_invisable = 2131100186;
	public static final int umeng_socialize_info = 2131100187;
	public static final int umeng_socialize_comment_more_root = 2131100188;
	public static final int umeng_socialize_content = 2131100189;
	public static final int umeng_socialize_text = 2131100190;
	public static final int umeng_socialize_pb = 2131100191;
	public static final int umeng_socialize_line_edit = 2131100192;
	public static final int umeng_socialize_comment_write = 2131100193;
	public static final int umeng_socialize_comment_list = 2131100194;
	public static final int umeng_socialize_comment_list_progress = 2131100195;
	public static final int com_facebook_login_activity_progress_bar = 2131100197;
	public static final int umeng_socialize_title = 2131100198;
	public static final int umeng_xp_ScrollView = 2131100199;
	public static final int umeng_socialize_first_area_title = 2131100200;
	public static final int umeng_socialize_first_area = 2131100201;
	public static final int umeng_socialize_second_area_title = 2131100202;
	public static final int umeng_socialize_second_area = 2131100203;
	public static final int umeng_socialize_full_alert_dialog_item_icon = 2131100204;
	public static final int umeng_socialize_full_alert_dialog_item_text = 2131100205;
	public static final int umeng_socialize_full_alert_dialog_item_status = 2131100206;
	public static final int umeng_socialize_full_alert_dialog_divider = 2131100207;
	public static final int umeng_socialize_titlebar = 2131100208;
	public static final int umeng_socialize_follow = 2131100209;
	public static final int umeng_socialize_follow_check = 2131100210;
	public static final int umeng_socialize_post_comment_titlebar = 2131100213;
	public static final int umeng_socialize_post_comment_bottom_area = 2131100214;
	public static final int umeng_socialize_post_comment_fetch_img = 2131100215;
	public static final int umeng_socialize_post_comment_location = 2131100216;
	public static final int umeng_socialize_post_comment_previewImg = 2131100217;
	public static final int umeng_socialize_location_ic = 2131100218;
	public static final int umeng_socialize_location_progressbar = 2131100219;
	public static final int umeng_socialize_post_ws_area = 2131100220;
	public static final int umeng_socialize_post_comment_edittext = 2131100221;
	public static final int umeng_socialize_post_cws_ic = 2131100222;
	public static final int umeng_socialize_post_cws_selected = 2131100223;
	public static final int umeng_socialize_share_root = 2131100224;
	public static final int umeng_socialize_share_titlebar = 2131100225;
	public static final int umeng_socialize_share_bottom_area = 2131100226;
	public static final int umeng_socialize_post_fetch_image = 2131100227;
	public static final int umeng_socialize_follow_layout = 2131100228;
	public static final int umeng_socialize_share_location = 2131100229;
	public static final int umeng_socialize_share_at = 2131100230;
	public static final int umeng_socialize_share_previewImg = 2131100231;
	public static final int umeng_socialize_share_previewImg_remove = 2131100232;
	public static final int umeng_socialize_share_previewImg_progressbar = 2131100233;
	public static final int umeng_socialize_share_edittext = 2131100234;
	public static final int umeng_socialize_share_word_num = 2131100235;
	public static final int pull_to_refresh_progress = 2131100236;
	public static final int pull_to_refresh_image = 2131100237;
	public static final int pull_to_refresh_text = 2131100238;
	public static final int pull_to_refresh_updated_at = 2131100239;
	public static final int umeng_socialize_shareboard_image = 2131100240;
	public static final int umeng_socialize_shareboard_pltform_name = 2131100241;
	public static final int umeng_socialize_spinner_img = 2131100242;
	public static final int umeng_socialize_spinner_txt = 2131100243;
	public static final int umeng_socialize_title_bar_leftBt = 2131100244;
	public static final int umeng_socialize_title_bar_middleTv = 2131100245;
	public static final int umeng_socialize_title_bar_middle_tab = 2131100246;
	public static final int umeng_socialize_title_middle_left = 2131100247;
	public static final int umeng_socialize_title_middle_right = 2131100248;
	public static final int umeng_socialize_title_bar_rightBt = 2131100249;
	public static final int umeng_socialize_title_bar_rightBt_progress = 2131100250;
	public static final int umeng_socialize_load_error = 2131100251;
	public static final int umeng_socialize_ucenter_info = 2131100252;
	public static final int umeng_socialize_ic = 2131100253;
	public static final int umeng_socialize_title_tv = 2131100254;
	public static final int umeng_socialize_loginNm = 2131100255;
	public static final int umeng_socialize_login_switch = 2131100256;
	public static final int umeng_socialize_loginButton = 2131100257;
	public static final int umeng_socialize_loginAddr = 2131100258;
	public static final int umeng_socialize_share_area = 2131100259;
	public static final int umeng_socialize_share_tv = 2131100260;
	public static final int umeng_socialize_share_config_area = 2131100261;
	public static final int umeng_socialize_icon = 2131100262;
	public static final int umeng_socialize_msg = 2131100263;
	public static final int umeng_socialize_toggle = 2131100264;
	public static final int umeng_socialize_divider = 2131100265;
	public static final int search_name_textview = 2131099857;
	public static final int search_namepy_textview = 2131099858;
	public static final int search_number_textview = 2131099859;
	/**
	 * listview at 2131099864 and listView at 2131100164 differ only in letter case. They are
	 * distinct fields, and their values are 300 apart.
	 */
	public static final int listview = 2131099864;
	public static final int search_belongingto_textview = 2131099860;
	/**
	 * The contact list ids run from contact_titleview at 2131099823 to empty at 2131099840. The
	 * fields declared just above this line, such as search_name_textview at 2131099857, continue
	 * the numbering from a later point, not from here.
	 */
	public static final int contact_titleview = 2131099823;
	public static final int name_pinyin_ll = 2131099824;
	public static final int contact_num_local_layout = 2131099827;
	public static final int contact_num_view = 2131099828;
	public static final int contact_local_view = 2131099829;
	public static final int delete_img_layout = 2131099874;
	public static final int PhoneNumberView = 2131099873;
	public static final int dialpad = 2131099871;
	public static final int edit_dia_img_layout = 2131099872;
	public static final int DeleteCharacterButton = 2131099875;
	public static final int deleteImage = 2131099832;
	public static final int jianpan_iv = 2131099869;
	public static final int above_empty = 2131099870;
	public static final int contactsLayout = 2131099863;
	public static final int calllog_null_pro = 2131099868;
	public static final int select_contact_button_layout = 2131099837;
	public static final int select_contact_num = 2131099834;
	public static final int calllog_list = 2131099866;
	public static final int contact_namepyview = 2131099826;
	public static final int contact_nameview = 2131099825;
	public static final int encrypt_hint_tv = 2131099867;
	public static final int selectAllButton = 2131099838;
	public static final int confirmButton = 2131099839;
	public static final int underText = 2131099862;
	public static final int contactlistview = 2131099835;
	public static final int yqhy_button = 2131099833;
	public static final int cts_keyword = 2131099831;
	public static final int select_item_btn = 2131099830;
	public static final int empty = 2131099840;
	public static final int empty_tv = 2131099841;
	public static final int empty_btn = 2131099842;
	public static final int content_view_image = 2131099843;
	public static final int content_view_progress = 2131099845;
	public static final int content_view_text1 = 2131099844;
	public static final int dialog_title_tv = 2131099846;
	public static final int dialog_text_tv = 2131099847;
	public static final int dialog_positive_btn = 2131099848;
	public static final int dialog_negative_btn = 2131099849;
	public static final int def_call_prompt_info = 2131099850;
	public static final int def_call_operate_prompt = 2131099851;
	public static final int def_call_setting = 2131099852;
	public static final int first_tep = 2131099853;
	public static final int second_tep = 2131099854;
	public static final int third_tep = 2131099855;
	public static final int layout_information = 2131099856;
	public static final int layout_enter_detail = 2131099861;
	public static final int iamgeView2 = 2131100268;
	public static final int iamgeView1 = 2131100269;
	/**
	 * These come in type and icon pairs whose icon is always the type plus one. For example,
	 * dial_def_type is 2131099894 and select_diasetting_defalut_icon is 2131099895, and
	 * dial_intelligence_type is 2131099898 with its icon at 2131099899.
	 */
	public static final int dial_def_type = 2131099894;
	public static final int select_diasetting_defalut_icon = 2131099895;
	public static final int dial_direct_type = 2131099896;
	public static final int select_diasetting_direct_icon = 2131099897;
	public static final int dial_intelligence_type = 2131099898;
	public static final int select_diasetting_intelligence_icon = 2131099899;
	public static final int share_btn = 2131099971;
	public static final int layout_contacts = 2131099953;
	public static final int layout_keypad = 2131099951;
	public static final int layout_hor_down = 2131099950;
	public static final int img_mute = 2131099947;
	public static final int img_speaker = 2131099949;
	public static final int img_contacts = 2131099954;
	public static final int img_keypad = 2131099952;
	public static final int layout_hor_up = 2131099945;
	public static final int layout_mute = 2131099946;
	public static final int layout_speaker = 2131099948;
	public static final int hide_dia_layout = 2131099956;
	public static final int layout_endcall = 2131099955;
	public static final int invite_promotion_title = 2131099957;
	public static final int invite_in_weixin = 2131099962;
	public static final int invite_in_sina = 2131099961;
	public static final int invite_in_QQ_friends = 2131099963;
	public static final int invite_in_sms = 2131099960;
	public static final int invite_promotion_valid_date = 2131099959;
	public static final int invite_promotion_content = 2131099958;
	public static final int invite_more_way = 2131099964;
	public static final int invite_second_step_content = 2131099965;
	public static final int check_rewards_count = 2131099966;
	public static final int reward_total_num = 2131099967;
	public static final int rewards_rules = 2131099968;
	public static final int reward_ad_content = 2131099969;
	public static final int reward_ad_description = 2131099970;
	/**
	 * Scroll_Container at 2131099910 is the highest of the group declared here, which spans
	 * update_progress_tv at 2131099900 to Scroll_Container at 2131099910. ScrollView at 2131099902
	 * is a separate constant in the same group.
	 */
	public static final int Scroll_Container = 2131099910;
	public static final int feedback_btn = 2131099909;
	public static final int input_hint_tv = 2131099907;
	public static final int back1 = 2131099904;
	public static final int yx_qq_et = 2131099906;
	public static final int favourableInfoView = 2131099903;
	public static final int zfsm = 2131099905;
	public static final int hint_info_tv = 2131099901;
	public static final int ScrollView = 2131099902;
	public static final int update_progress_tv = 2131099900;
	public static final int content_et = 2131099908;
	public static final int input_keyboard = 2131099920;
	public static final int bottom_button_layout = 2131099918;
	public static final int webbiewbutton = 2131099919;
	public static final int upomp_recharge = 2131099916;
	public static final int upomp_type = 2131099915;
	public static final int upomp_type_layout = 2131099914;
	public static final int upomp_uid = 2131099912;
	public static final int upomp_uid_layout = 2131099911;
	public static final int upomp_line_layout = 2131099913;
	public static final int webview = 2131099917;
	public static final int set_call_disp_id = 2131099922;
	public static final int set_dial_setting = 2131099923;
	public static final int set_keypad_tone_id = 2131099924;
	public static final int dial_cover_layout = 2131099925;
	/**
	 * txt_call_edit, txt_call_name, txt_call_phone, txt_Location_Info and txt_call_state take
	 * 2131099926 to 2131099930 in declaration order, directly after dial_cover_layout at
	 * 2131099925.
	 */
	public static final int txt_call_edit = 2131099926;
	public static final int txt_call_name = 2131099927;
	public static final int txt_call_phone = 2131099928;
	public static final int txt_Location_Info = 2131099929;
	public static final int txt_call_state = 2131099930;
	/**
	 * dial_layout is 2131099931, so DTMF_DigitNButton equals dial_layout + N for N from one to
	 * nine. For example, DTMF_DigitFiveButton is 2131099931 + 5 = 2131099936. Zero does not follow
	 * the pattern: DTMF_DigitZeroButton is 2131099942, after DTMF_DigitFlagButton at 2131099941.
	 * Any mapping from a digit to one of these ids must treat zero separately.
	 */
	public static final int dial_layout = 2131099931;
	public static final int DTMF_DigitOneButton = 2131099932;
	/**
	 * DigitNButton equals 2131099875 + N for N from one to nine, where 2131099875 is
	 * DeleteCharacterButton. For example, DigitSevenButton is 2131099875 + 7 = 2131099882.
	 * DigitHelperButton at 2131099885 sits between nine and zero, so DigitZeroButton is
	 * 2131099886, not 2131099875. DigitDeleteButton follows at 2131099887.
	 */
	public static final int DigitOneButton = 2131099876;
	public static final int DigitTwoButton = 2131099877;
	public static final int DTMF_DigitTwoButton = 2131099933;
	public static final int DigitThreeButton = 2131099878;
	public static final int DTMF_DigitThreeButton = 2131099934;
	public static final int DigitFourButton = 2131099879;
	public static final int DTMF_DigitFourButton = 2131099935;
	public static final int DigitFiveButton = 2131099880;
	public static final int DTMF_DigitFiveButton = 2131099936;
	public static final int DigitSixButton = 2131099881;
	public static final int DTMF_DigitSixButton = 2131099937;
	public static final int DigitSevenButton = 2131099882;
	public static final int DTMF_DigitSevenButton = 2131099938;
	public static final int DigitEightButton = 2131099883;
	public static final int DTMF_DigitEightButton = 2131099939;
	public static final int DigitNineButton = 2131099884;
	public static final int DTMF_DigitNineButton = 2131099940;
	/**
	 * DigitHelperButton at 2131099885 has no DTMF_ counterpart. The DTMF_ keys instead add
	 * DTMF_DigitFlagButton at 2131099941 and DTMF_DigitJingButton at 2131099943.
	 */
	public static final int DigitHelperButton = 2131099885;
	public static final int DigitZeroButton = 2131099886;
	public static final int DTMF_DigitZeroButton = 2131099942;
	public static final int DigitDeleteButton = 2131099887;
	public static final int DTMF_DigitFlagButton = 2131099941;
	/**
	 * DigitHideButton shares the Digit prefix but is 2131099921, well outside the 2131099876 to
	 * 2131099887 keypad run. It sits one above input_keyboard at 2131099920.
	 */
	public static final int DigitHideButton = 2131099921;
	public static final int userleadllayout = 2131099889;
	public static final int userleadl_speaker_iv = 2131099888;
	public static final int userleadl_prompt = 2131099890;
	public static final int userleadl_time_tv = 2131099892;
	public static final int userleadl_close_img = 2131099893;
	public static final int userleadl_btn = 2131099891;
	/**
	 * DTMF_DigitJingButton at 2131099943 is the last of the DTMF_ run and one below
	 * function_layout at 2131099944, which is declared three lines further on.
	 */
	public static final int DTMF_DigitJingButton = 2131099943;
	/**
	 * message at 2131100032 fills the number between dialog_title at 2131100031 and positiveButton
	 * at 2131100033.
	 */
	public static final int message = 2131100032;
	/**
	 * aazz at 2131099836 fills the number between contactlistview at 2131099835 and
	 * select_contact_button_layout at 2131099837.
	 */
	public static final int aazz = 2131099836;
	public static final int function_layout = 2131099944;

	/**
	 * header at 2131100196 lies inside the prefixed block's range, between the values 2131100195
	 * and 2131100197 held by two of that block's fields.
	 */
	public static final int header = 2131100196;

	/**
	 * progress_bar_parent at 2131100212 is declared before webView at 2131100211, and both sit
	 * inside the prefixed block's range.
	 */
	public static final int progress_bar_parent = 2131100212;

	/**
	 * webView at 2131100211 is a separate constant from webview at 2131099917 and webview2 at
	 * 2131100266. The three differ only in case or suffix.
	 */
	public static final int webView = 2131100211;

	public static final int webview2 = 2131100266;
	/**
	 * refsh at 2131100270 comes directly after iamgeView1 at 2131100269. Both names keep their
	 * spelling as declared.
	 */
	public static final int refsh = 2131100270;

	public static final int web_nextback_layout = 2131100267;

	/**
	 * action_settings holds the highest value here, 2131100271, and normal holds the lowest,
	 * 2131099648. The span between them is 623, so it has room for 624 numbers, the same as the
	 * number of fields declared. A new field given 2131100272 is above every existing value and
	 * cannot clash. A number chosen inside the range must be checked against the whole list,
	 * because the file order does not show which numbers are already taken. Two equal values would
	 * also be rejected as duplicate case labels in any switch that uses both.
	 */
	public static final int action_settings = 2131100271;
}

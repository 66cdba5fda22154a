/*
 * Maps the names of string resources to the int ids that Android uses to look them up. There are
 * no methods and no state, only compile-time constants. Code elsewhere passes one of these ints to
 * platform calls such as Context.getString(int) or TextView.setText(int), and the platform
 * resolves it against the resource table packaged with the app, so each value here must match an
 * entry in that table. Every value visible here has the Android layout of package byte 0x7f, a
 * type byte 0x0a shared by all fields, and a 16-bit entry index in the low half. Fields are listed
 * alphabetically by name, which is not the order of their entry indices.
 */
package com.nd.commplatform;

/**
 * Declared final and given no members other than static constants, so it is only ever read through
 * its fields. The class-name form R$string is used as it stands by any code that imports it. Every
 * field is a public static final int with a constant initializer, so javac copies the literal
 * value into each class that reads it. If a value is edited here, any class compiled against the
 * old value keeps the old int until that class is also recompiled. Because the fields are constant
 * expressions, they can also serve as case labels in a switch on a resource id.
 */
public final class R$string {
    /**
     * Entry index 0x00de, or 222. The next field in the listing sits at 0x01cc, or 460, which
     * shows that the alphabetical listing jumps around the entry space. An id for a new name
     * cannot be worked out from where that name would sort. In entry order, this field sits inside
     * the run from 0x00dd to 0x00e0, together with nd3_use_other_account, nd3_password_null and
     * nd3_pay_password_null.
     */
    public static final int nd3_91acount_check = 0x7f0a00de;
    public static final int nd3_91dou_recharge = 0x7f0a01cc;
    /**
     * The nd3_account_bind_ fields, which end at nd3_account_bind_title, hold one unbroken run of
     * 26 entries, 0x0110 through 0x0129. Twenty-six fields occupy 26 consecutive values. In entry
     * order, the run starts with the title at 0x0110 and the two buttons at 0x0111 and 0x0112,
     * then the register sub-screen from 0x0114 to 0x011d, then the bind sub-screen from 0x011e to
     * 0x0129. That order differs from the alphabetical order shown here. The run continues
     * straight on from the sina group, which ends at 0x010f.
     */
    public static final int nd3_account_bind_account = 0x7f0a0113;
    public static final int nd3_account_bind_bind_already_bind = 0x7f0a0127;
    public static final int nd3_account_bind_bind_button_left = 0x7f0a011f;
    public static final int nd3_account_bind_bind_button_right = 0x7f0a0120;
    public static final int nd3_account_bind_bind_complete = 0x7f0a0129;
    public static final int nd3_account_bind_bind_content = 0x7f0a0126;
    /**
     * The _format suffix is only part of the name. Nothing in this class checks whether the string
     * stored at 0x0125 has placeholders. A caller that passes arguments through getString(int,
     * Object...) depends on the packaged string, not on this field.
     */
    public static final int nd3_account_bind_bind_content_format = 0x7f0a0125;
    public static final int nd3_account_bind_bind_hint_account = 0x7f0a0122;
    public static final int nd3_account_bind_bind_hint_password = 0x7f0a0124;
    public static final int nd3_account_bind_bind_skip = 0x7f0a0128;
    public static final int nd3_account_bind_bind_tip_account = 0x7f0a0121;
    public static final int nd3_account_bind_bind_tip_password = 0x7f0a0123;
    public static final int nd3_account_bind_bind_title = 0x7f0a011e;
    public static final int nd3_account_bind_button_left = 0x7f0a0111;
    public static final int nd3_account_bind_button_right = 0x7f0a0112;
    public static final int nd3_account_bind_register = 0x7f0a0114;
    public static final int nd3_account_bind_register_agreement = 0x7f0a011c;
    public static final int nd3_account_bind_register_already_bind = 0x7f0a011d;
    public static final int nd3_account_bind_register_button_left = 0x7f0a0116;
    public static final int nd3_account_bind_register_button_right = 0x7f0a0117;
    public static final int nd3_account_bind_register_hint_account = 0x7f0a0119;
    public static final int nd3_account_bind_register_hint_password = 0x7f0a011b;
    public static final int nd3_account_bind_register_tip_account = 0x7f0a0118;
    public static final int nd3_account_bind_register_tip_password = 0x7f0a011a;
    public static final int nd3_account_bind_register_title = 0x7f0a0115;
    public static final int nd3_account_bind_title = 0x7f0a0110;
    /**
     * Sixteen of the nd3_account_login_ fields fill 0x00cd through 0x00dc without a gap. In entry
     * order, title is 0x00cd, title_land is 0x00ce, and the two buttons are 0x00cf and 0x00d0.
     * This run is preceded by nd3_activity_action_btn_txt_1 and _2 at 0x00cb and 0x00cc. The
     * entries that follow it run on to 0x00e0 and then into the register group.
     */
    public static final int nd3_account_login_button_left = 0x7f0a00cf;
    public static final int nd3_account_login_button_right = 0x7f0a00d0;
    public static final int nd3_account_login_cancel = 0x7f0a00d9;
    public static final int nd3_account_login_click_to_find = 0x7f0a00da;
    public static final int nd3_account_login_hint_account = 0x7f0a00d2;
    public static final int nd3_account_login_hint_password = 0x7f0a00d4;
    public static final int nd3_account_login_no_account = 0x7f0a00db;
    public static final int nd3_account_login_no_account_reg = 0x7f0a00dc;
    public static final int nd3_account_login_tip_account = 0x7f0a00d1;
    public static final int nd3_account_login_tip_auto_login = 0x7f0a00d5;
    /**
     * This is the one nd3_account_login_ field outside the 0x00cd to 0x00dc run. Its index is
     * 0x0262 (610), next to other late entries such as nd3_more_account_secret_set at 0x0263 and
     * nd3_new_message_tip at 0x0264. A shared name prefix therefore says nothing about whether ids
     * are adjacent.
     */
    public static final int nd3_account_login_tip_forget_password = 0x7f0a0262;
    public static final int nd3_account_login_tip_other_login = 0x7f0a00d7;
    public static final int nd3_account_login_tip_other_platform = 0x7f0a00d8;
    public static final int nd3_account_login_tip_password = 0x7f0a00d3;
    public static final int nd3_account_login_tip_use_other_login = 0x7f0a00d6;
    public static final int nd3_account_login_title = 0x7f0a00cd;
    public static final int nd3_account_login_title_land = 0x7f0a00ce;
    /**
     * The nd3_account_other_login_ fields take 0x0103 through 0x0107. The nd3_account_sina_ fields
     * on the following lines take 0x0108 through 0x010f, and the bind run starts at 0x0110.
     * Together, other_login, sina and bind form one continuous stretch from 0x0103 to 0x0129.
     */
    public static final int nd3_account_other_login_button_left = 0x7f0a0104;
    public static final int nd3_account_other_login_button_right = 0x7f0a0105;
    public static final int nd3_account_other_login_other_format = 0x7f0a0107;
    public static final int nd3_account_other_login_sina = 0x7f0a0106;
    public static final int nd3_account_other_login_title = 0x7f0a0103;
    /**
     * Twenty-two nd3_account_register_ fields fill 0x00e1 through 0x00f6. The three agreement
     * screen fields, agreement_title, agreement_button_left and agreement_button_right, sit apart
     * at 0x0100 to 0x0102. The gap from 0x00f7 to 0x00ff is held by nd3_password_check (0x00f7),
     * nd3_nickname_null (0x00f8) and the seven nd3_phone_ fields (0x00f9 to 0x00ff).
     */
    public static final int nd3_account_register_agreement = 0x7f0a00f4;
    public static final int nd3_account_register_agreement_button_left = 0x7f0a0101;
    public static final int nd3_account_register_agreement_button_right = 0x7f0a0102;
    public static final int nd3_account_register_agreement_law = 0x7f0a00f5;
    public static final int nd3_account_register_agreement_title = 0x7f0a0100;
    /**
     * The gain-code button is at 0x00e4 and the wait-format button text is at 0x00e5, right after
     * the left and right buttons at 0x00e2 and 0x00e3. The tip and hint fields for each input then
     * alternate through 0x00ea to 0x00f3. For example, tip_account is 0x00ea and hint_account is
     * 0x00ed.
     */
    public static final int nd3_account_register_button_gain_code = 0x7f0a00e4;
    public static final int nd3_account_register_button_left = 0x7f0a00e2;
    public static final int nd3_account_register_button_right = 0x7f0a00e3;
    public static final int nd3_account_register_button_wait_format = 0x7f0a00e5;
    public static final int nd3_account_register_hint_account = 0x7f0a00ed;
    public static final int nd3_account_register_hint_code = 0x7f0a00f1;
    public static final int nd3_account_register_hint_nickname = 0x7f0a00ef;
    public static final int nd3_account_register_hint_password = 0x7f0a00f3;
    public static final int nd3_account_register_hint_phone = 0x7f0a00f0;
    public static final int nd3_account_register_initial_register = 0x7f0a00f6;
    public static final int nd3_account_register_phone = 0x7f0a00e6;
    public static final int nd3_account_register_phone_tip = 0x7f0a00e7;
    public static final int nd3_account_register_quick = 0x7f0a00e8;
    public static final int nd3_account_register_quick_tip = 0x7f0a00e9;
    public static final int nd3_account_register_tip_account = 0x7f0a00ea;
    public static final int nd3_account_register_tip_code = 0x7f0a00ec;
    public static final int nd3_account_register_tip_nickname = 0x7f0a00ee;
    public static final int nd3_account_register_tip_password = 0x7f0a00f2;
    public static final int nd3_account_register_tip_phone = 0x7f0a00eb;
    public static final int nd3_account_register_title = 0x7f0a00e1;
    /**
     * The eight nd3_account_sina_ fields fill 0x0108 through 0x010f in a continuous block. Title
     * is 0x0108, the buttons are 0x0109 and 0x010a, title_format is 0x010b, and the tip and hint
     * pairs for account and password take the last four slots.
     */
    public static final int nd3_account_sina_button_left = 0x7f0a0109;
    public static final int nd3_account_sina_button_right = 0x7f0a010a;
    public static final int nd3_account_sina_hint_account = 0x7f0a010d;
    public static final int nd3_account_sina_hint_password = 0x7f0a010f;
    public static final int nd3_account_sina_tip_account = 0x7f0a010c;
    public static final int nd3_account_sina_tip_password = 0x7f0a010e;
    public static final int nd3_account_sina_title = 0x7f0a0108;
    public static final int nd3_account_sina_title_format = 0x7f0a010b;
    public static final int nd3_achieve_rank = 0x7f0a0087;
    public static final int nd3_achievement_title = 0x7f0a00b5;
    public static final int nd3_ack_app_fail = 0x7f0a02a2;
    public static final int nd3_activity_action_btn_txt_1 = 0x7f0a00cb;
    public static final int nd3_activity_action_btn_txt_2 = 0x7f0a00cc;
    public static final int nd3_activity_dispose = 0x7f0a0084;
    /**
     * The six numbered default-request fields sit on consecutive entries from 0x01fc to 0x0201. In
     * this table the suffix n matches 0x7f0a01fb + n; for example, _3 gives 0x01fb + 3 = 0x01fe.
     * The entry just before the run, 0x01fb, belongs to nd3_addfriend_hint. That offset holds only
     * for these values as written. If the table is renumbered, each field must be updated, not
     * recomputed from the first one.
     */
    public static final int nd3_add_friend_default_request_1 = 0x7f0a01fc;
    public static final int nd3_add_friend_default_request_2 = 0x7f0a01fd;
    public static final int nd3_add_friend_default_request_3 = 0x7f0a01fe;
    public static final int nd3_add_friend_default_request_4 = 0x7f0a01ff;
    public static final int nd3_add_friend_default_request_5 = 0x7f0a0200;
    public static final int nd3_add_friend_default_request_6 = 0x7f0a0201;
    public static final int nd3_add_success = 0x7f0a021a;
    public static final int nd3_addfriend_hint = 0x7f0a01fb;
    public static final int nd3_advance_search_friend_title = 0x7f0a009d;
    public static final int nd3_age = 0x7f0a00ab;
    public static final int nd3_age_unit = 0x7f0a009e;
    public static final int nd3_agree_friend_request = 0x7f0a0215;
    public static final int nd3_apksize_tip = 0x7f0a029d;
    public static final int nd3_app_download_confirm = 0x7f0a0220;
    /**
     * The three app_download_progress fields are consecutive at 0x0236, 0x0237 and 0x0238. The
     * other download strings form a separate run from 0x021f to 0x0223: title_tip is 0x021f,
     * confirm is 0x0220, nd3_downapp_failure is 0x0221, and the two too_big tips are 0x0222 and
     * 0x0223.
     */
    public static final int nd3_app_download_progress_1 = 0x7f0a0236;
    public static final int nd3_app_download_progress_2 = 0x7f0a0237;
    public static final int nd3_app_download_progress_3 = 0x7f0a0238;
    public static final int nd3_app_download_title_tip = 0x7f0a021f;
    public static final int nd3_app_download_too_big_tip = 0x7f0a0222;
    public static final int nd3_app_download_too_big_tip_1 = 0x7f0a0223;
    /**
     * The nd3_app_feedback_ fields fill 0x0224 through 0x022c, directly after the download run
     * ends at 0x0223. In entry order the two sub_type fields come first, at 0x0224 and 0x0225. The
     * alphabetical listing instead puts input_hide (0x0226) first.
     */
    public static final int nd3_app_feedback_input_hide = 0x7f0a0226;
    public static final int nd3_app_feedback_input_tip = 0x7f0a0227;
    public static final int nd3_app_feedback_service_app = 0x7f0a0229;
    public static final int nd3_app_feedback_service_app_1 = 0x7f0a022a;
    public static final int nd3_app_feedback_service_phone = 0x7f0a022b;
    public static final int nd3_app_feedback_sub_type_1 = 0x7f0a0224;
    public static final int nd3_app_feedback_sub_type_2 = 0x7f0a0225;
    public static final int nd3_app_feedback_success_tip = 0x7f0a022c;
    public static final int nd3_app_feedback_title = 0x7f0a0228;
    public static final int nd3_app_name = 0x7f0a01c7;
    public static final int nd3_auto_login_tip = 0x7f0a02a3;
    /**
     * This field (0x0290) and its _title sibling (0x028f) sit between nd3_important_update
     * (0x028e) and nd3_request_serial_fail (0x0291). They are far from nd3_blance_not_enough at
     * 0x01c0, even though the two names look related.
     */
    public static final int nd3_balance_not_enough_recharge = 0x7f0a0290;
    public static final int nd3_balance_not_enough_recharge_title = 0x7f0a028f;
    public static final int nd3_banner_title_format = 0x7f0a0241;
    public static final int nd3_bean91 = 0x7f0a0285;
    public static final int nd3_bean91_unit = 0x7f0a0286;
    public static final int nd3_beyond_pay_max_count = 0x7f0a0296;
    public static final int nd3_beyond_pay_max_money = 0x7f0a0295;
    public static final int nd3_beyond_pay_max_stock = 0x7f0a0297;
    public static final int nd3_bind_account_timeout_tip = 0x7f0a026e;
    public static final int nd3_bind_third_account_tip = 0x7f0a0265;
    public static final int nd3_bizarre_friend = 0x7f0a008c;
    /**
     * nd3_blance_not_enough is 0x01c0, and its two desc fields are 0x01c5 and 0x01c6. The ids
     * between them, 0x01c1 to 0x01c4, belong to nd3_confim_pay, nd3_pay_success, nd3_pay_fail and
     * nd3_pay_cancel. The id spelling is the field name as it stands, and callers must use it
     * exactly.
     */
    public static final int nd3_blance_not_enough = 0x7f0a01c0;
    public static final int nd3_blance_not_enough_desc = 0x7f0a01c5;
    public static final int nd3_blance_not_enough_desc_1 = 0x7f0a01c6;
    public static final int nd3_call = 0x7f0a0243;
    public static final int nd3_call_phone = 0x7f0a0242;
    public static final int nd3_cancel = 0x7f0a0086;
    public static final int nd3_cancel_friend_request = 0x7f0a0217;
    public static final int nd3_cancel_share_photo = 0x7f0a025f;
    /**
     * The five nd3_category_ fields take 0x007f through 0x0083, in the order home, friend,
     * message, game, more. 0x007f is the first entry after the last SDK error string at 0x007e.
     * The alphabetical listing instead shows friend first.
     */
    public static final int nd3_category_friend = 0x7f0a0080;
    public static final int nd3_category_game = 0x7f0a0082;
    public static final int nd3_category_home = 0x7f0a007f;
    public static final int nd3_category_message = 0x7f0a0081;
    public static final int nd3_category_more = 0x7f0a0083;
    public static final int nd3_change_account_tis = 0x7f0a029f;
    public static final int nd3_change_account_tis_no_exit = 0x7f0a02f2;
    public static final int nd3_check_remark = 0x7f0a020d;
    public static final int nd3_company = 0x7f0a026b;
    public static final int nd3_company_title = 0x7f0a026c;
    public static final int nd3_complete = 0x7f0a00ae;
    /**
     * nd3_confim_pay (0x01c1) and nd3_confrim_pay (0x02e4) are separate fields with different ids.
     * Passing one where the other is expected resolves to a different entry in the resource table.
     */
    public static final int nd3_confim_pay = 0x7f0a01c1;
    public static final int nd3_confrim_pay = 0x7f0a02e4;
    public static final int nd3_curren_account = 0x7f0a02e3;
    public static final int nd3_customer_service = 0x7f0a01d1;
    public static final int nd3_date = 0x7f0a0248;
    public static final int nd3_default_my_emotion = 0x7f0a0218;
    public static final int nd3_delete = 0x7f0a0085;
    public static final int nd3_delete_friend = 0x7f0a0202;
    public static final int nd3_delete_friend_tips = 0x7f0a0203;
    public static final int nd3_down_lastversion = 0x7f0a029a;
    public static final int nd3_downapp_failure = 0x7f0a0221;
    public static final int nd3_downapp_finish_instant = 0x7f0a023a;
    public static final int nd3_downapp_install_confirm_title = 0x7f0a023b;
    public static final int nd3_edit_mood = 0x7f0a00ad;
    public static final int nd3_edit_remark = 0x7f0a020b;
    public static final int nd3_edit_remark_hint = 0x7f0a020c;
    /**
     * The digits in nd3_error_code_10000 and nd3_error_code_5000 are part of the names and do not
     * relate to their ids, which are 0x0182 and 0x0171. The old and new password errors fill
     * 0x016d to 0x0170, and the code_5000 entry follows at 0x0171. The no_password errors take
     * 0x0176 to 0x0178.
     */
    public static final int nd3_error_code_10000 = 0x7f0a0182;
    public static final int nd3_error_code_5000 = 0x7f0a0171;
    public static final int nd3_error_newpsw_empty = 0x7f0a016f;
    public static final int nd3_error_newpsw_invalid = 0x7f0a0170;
    public static final int nd3_error_no_password_code_5000 = 0x7f0a0178;
    public static final int nd3_error_no_password_newpsw_invalid = 0x7f0a0177;
    public static final int nd3_error_no_password_no_equal = 0x7f0a0176;
    public static final int nd3_error_oldpsw_empty = 0x7f0a016d;
    public static final int nd3_error_oldpsw_invalid = 0x7f0a016e;
    public static final int nd3_error_send_message_content_invalid = 0x7f0a01bf;
    public static final int nd3_feedback_tel_tip = 0x7f0a0261;
    public static final int nd3_friend_count = 0x7f0a008e;
    public static final int nd3_friend_main_title = 0x7f0a0090;
    public static final int nd3_friend_message_receiver_title = 0x7f0a00c2;
    public static final int nd3_friend_resources = 0x7f0a0207;
    public static final int nd3_friend_resources_ext = 0x7f0a0208;
    public static final int nd3_game = 0x7f0a008d;
    public static final int nd3_importance_tis = 0x7f0a029e;
    public static final int nd3_important_update = 0x7f0a028e;
    public static final int nd3_instant = 0x7f0a023c;
    public static final int nd3_invite91_desc = 0x7f0a021d;
    public static final int nd3_invite_91friend = 0x7f0a01b4;
    public static final int nd3_invite_all = 0x7f0a00c6;
    public static final int nd3_invite_flag = 0x7f0a00c4;
    public static final int nd3_invite_flag_1 = 0x7f0a00c5;
    public static final int nd3_invite_friend = 0x7f0a008b;
    public static final int nd3_invite_friend_choice_beyond_max_tip = 0x7f0a0299;
    public static final int nd3_invite_friend_choice_tip = 0x7f0a0298;
    public static final int nd3_invite_null_tisp = 0x7f0a025e;
    public static final int nd3_invite_sina_microblog_friend_title = 0x7f0a00c7;
    public static final int nd3_invite_sina_tisp = 0x7f0a025d;
    public static final int nd3_invite_sinafriend = 0x7f0a01b5;
    public static final int nd3_invite_success = 0x7f0a02a1;
    public static final int nd3_invite_thirdplatform_friend = 0x7f0a020a;
    public static final int nd3_is_update_now = 0x7f0a029b;
    /**
     * nd3_list_item_loading is 0x0093 and nd3_list_view_more_record is 0x0097. Between them sit
     * nd3_no_may_known_person_tip (0x0094), nd3_no_who_play_tip (0x0095) and nd3_no_myfriend_tip
     * (0x0096), so list-related ids are mixed in with empty-list tips.
     */
    public static final int nd3_list_item_loading = 0x7f0a0093;
    public static final int nd3_list_view_more_record = 0x7f0a0097;
    public static final int nd3_loaddown = 0x7f0a029c;
    public static final int nd3_local_album = 0x7f0a014e;
    public static final int nd3_may_know_person = 0x7f0a0092;
    public static final int nd3_message_refresh = 0x7f0a008f;
    public static final int nd3_month = 0x7f0a0247;
    public static final int nd3_mood_hint = 0x7f0a00ac;
    /**
     * Twenty-one of the nd3_more_account_ fields fill 0x0151 through 0x0165 with no gaps. The
     * title is at 0x0151, right after nd3_return_str at 0x0150. The one exception is
     * nd3_more_account_secret_set at 0x0263. The run ends at 0x0165 with nd3_more_account_bind,
     * and nd3_more_password_title follows at 0x0166.
     */
    public static final int nd3_more_account_account_format = 0x7f0a0154;
    public static final int nd3_more_account_autologin = 0x7f0a0155;
    public static final int nd3_more_account_bind = 0x7f0a0165;
    public static final int nd3_more_account_bind_hasactivity_label = 0x7f0a015a;
    public static final int nd3_more_account_bind_label = 0x7f0a015b;
    public static final int nd3_more_account_button_left = 0x7f0a0152;
    public static final int nd3_more_account_button_right = 0x7f0a0153;
    public static final int nd3_more_account_cannot_bind = 0x7f0a0162;
    public static final int nd3_more_account_has_bind = 0x7f0a0163;
    public static final int nd3_more_account_no_set_password = 0x7f0a0157;
    public static final int nd3_more_account_not_bind = 0x7f0a0164;
    public static final int nd3_more_account_other_login = 0x7f0a0158;
    public static final int nd3_more_account_other_login_account_format = 0x7f0a0160;
    public static final int nd3_more_account_other_login_account_format_2 = 0x7f0a0161;
    public static final int nd3_more_account_other_login_format = 0x7f0a0159;
    public static final int nd3_more_account_password = 0x7f0a0156;
    public static final int nd3_more_account_secret_set = 0x7f0a0263;
    public static final int nd3_more_account_set_other_login = 0x7f0a015c;
    public static final int nd3_more_account_set_other_login_binded = 0x7f0a015f;
    public static final int nd3_more_account_set_other_login_sina = 0x7f0a015d;
    public static final int nd3_more_account_set_other_login_success = 0x7f0a015e;
    public static final int nd3_more_account_title = 0x7f0a0151;
    /**
     * The two nd3_more_bind_ fields are at 0x0179 and 0x017a. They sit between the no_password
     * errors, which end at 0x0178, and the permission screen, which starts at 0x017b.
     */
    public static final int nd3_more_bind_check_button_right = 0x7f0a0179;
    public static final int nd3_more_bind_other_platform_fail = 0x7f0a017a;
    /**
     * The records-related screens form one continuous stretch from 0x0189 to 0x01af. The records
     * screen is 0x0189 to 0x018d, recharges is 0x018e to 0x0198, recharge_detail is 0x0199 to
     * 0x019f, consumes is 0x01a0 to 0x01a6, and consume_detail is 0x01a7 to 0x01af.
     * nd3_send_sms_failure takes the next entry, 0x01b0.
     */
    public static final int nd3_more_consume_detail_button_left = 0x7f0a01a8;
    public static final int nd3_more_consume_detail_button_right = 0x7f0a01a9;
    public static final int nd3_more_consume_detail_item_app = 0x7f0a01ac;
    public static final int nd3_more_consume_detail_item_date = 0x7f0a01ab;
    public static final int nd3_more_consume_detail_item_money = 0x7f0a01af;
    public static final int nd3_more_consume_detail_item_number = 0x7f0a01ae;
    public static final int nd3_more_consume_detail_item_order = 0x7f0a01aa;
    public static final int nd3_more_consume_detail_item_product = 0x7f0a01ad;
    public static final int nd3_more_consume_detail_title = 0x7f0a01a7;
    public static final int nd3_more_consumes_button_left = 0x7f0a01a1;
    public static final int nd3_more_consumes_button_right = 0x7f0a01a2;
    public static final int nd3_more_consumes_item_number = 0x7f0a01a4;
    public static final int nd3_more_consumes_item_title = 0x7f0a01a3;
    public static final int nd3_more_consumes_more = 0x7f0a01a6;
    public static final int nd3_more_consumes_no_consume_tip = 0x7f0a01a5;
    public static final int nd3_more_consumes_title = 0x7f0a01a0;
    /**
     * Twenty-eight nd3_more_info_ fields fill 0x0132 through 0x014d. The exception is
     * nd3_more_info_photo_add at 0x0260. The digits in error_code_12000 (0x014d) and
     * error_code_8000 (0x014a) are part of the names only. After this block come nd3_local_album
     * at 0x014e and nd3_pz at 0x014f.
     */
    public static final int nd3_more_info_add_portrait = 0x7f0a0135;
    public static final int nd3_more_info_button_left = 0x7f0a0133;
    public static final int nd3_more_info_button_right = 0x7f0a0134;
    public static final int nd3_more_info_edit_portrait = 0x7f0a0136;
    public static final int nd3_more_info_error_code_12000 = 0x7f0a014d;
    public static final int nd3_more_info_error_code_8000 = 0x7f0a014a;
    public static final int nd3_more_info_error_nickname_empty = 0x7f0a0147;
    public static final int nd3_more_info_error_realname_empty = 0x7f0a0148;
    public static final int nd3_more_info_error_realname_invalid = 0x7f0a0149;
    public static final int nd3_more_info_hint_address = 0x7f0a0140;
    public static final int nd3_more_info_hint_date = 0x7f0a013e;
    public static final int nd3_more_info_hint_nickname = 0x7f0a013a;
    public static final int nd3_more_info_hint_real_name = 0x7f0a0138;
    public static final int nd3_more_info_hint_sex = 0x7f0a013c;
    public static final int nd3_more_info_photo_add = 0x7f0a0260;
    public static final int nd3_more_info_portrait_add = 0x7f0a014b;
    public static final int nd3_more_info_portrait_cancel = 0x7f0a0143;
    public static final int nd3_more_info_portrait_capture = 0x7f0a0141;
    public static final int nd3_more_info_portrait_edit = 0x7f0a014c;
    public static final int nd3_more_info_portrait_gallery = 0x7f0a0142;
    public static final int nd3_more_info_sex_female = 0x7f0a0145;
    public static final int nd3_more_info_sex_male = 0x7f0a0144;
    public static final int nd3_more_info_sex_secret = 0x7f0a0146;
    public static final int nd3_more_info_tip_address = 0x7f0a013f;
    public static final int nd3_more_info_tip_date = 0x7f0a013d;
    public static final int nd3_more_info_tip_nickname = 0x7f0a0139;
    public static final int nd3_more_info_tip_real_name = 0x7f0a0137;
    public static final int nd3_more_info_tip_sex = 0x7f0a013b;
    public static final int nd3_more_info_title = 0x7f0a0132;
    /**
     * The nd3_more_more_ menu entries fill 0x012b through 0x0131 in the order title, info,
     * account, permission, recharge, records, logout. The about entry is the exception at 0x0268,
     * and it sits next to nd3_sdkname at 0x0269.
     */
    public static final int nd3_more_more_about = 0x7f0a0268;
    public static final int nd3_more_more_account = 0x7f0a012d;
    public static final int nd3_more_more_info = 0x7f0a012c;
    public static final int nd3_more_more_logout = 0x7f0a0131;
    public static final int nd3_more_more_permission = 0x7f0a012e;
    public static final int nd3_more_more_recharge = 0x7f0a012f;
    public static final int nd3_more_more_records = 0x7f0a0130;
    public static final int nd3_more_more_title = 0x7f0a012b;
    /**
     * The four nd3_more_no_password_ fields take 0x0172 to 0x0175. The title is at 0x0172, so it
     * comes before the password fields in entry order, even though it is listed after them here.
     */
    public static final int nd3_more_no_password_password = 0x7f0a0173;
    public static final int nd3_more_no_password_password_again = 0x7f0a0174;
    public static final int nd3_more_no_password_password_content = 0x7f0a0175;
    public static final int nd3_more_no_password_title = 0x7f0a0172;
    /**
     * The seven nd3_more_password_ fields fill 0x0166 through 0x016c. The password error fields
     * then continue at 0x016d, so the screen and its errors are one run from 0x0166 to 0x0171.
     */
    public static final int nd3_more_password_button_left = 0x7f0a0167;
    public static final int nd3_more_password_button_right = 0x7f0a0168;
    public static final int nd3_more_password_hint_new = 0x7f0a016c;
    public static final int nd3_more_password_hint_old = 0x7f0a016a;
    public static final int nd3_more_password_tip_new = 0x7f0a016b;
    public static final int nd3_more_password_tip_old = 0x7f0a0169;
    public static final int nd3_more_password_title = 0x7f0a0166;
    /**
     * The six nd3_more_permission_ fields fill 0x017b to 0x0181 except for 0x017e. That slot
     * belongs to nd_more_permission_friend, further down the listing. Fields with the nd_ prefix
     * can therefore sit inside an nd3_ run in entry order.
     */
    public static final int nd3_more_permission_button_left = 0x7f0a017c;
    public static final int nd3_more_permission_button_right = 0x7f0a017d;
    public static final int nd3_more_permission_check = 0x7f0a017f;
    public static final int nd3_more_permission_no = 0x7f0a0181;
    public static final int nd3_more_permission_title = 0x7f0a017b;
    public static final int nd3_more_permission_yes = 0x7f0a0180;
    public static final int nd3_more_recharge_detail_button_left = 0x7f0a019a;
    public static final int nd3_more_recharge_detail_button_right = 0x7f0a019b;
    public static final int nd3_more_recharge_detail_item_date = 0x7f0a019d;
    public static final int nd3_more_recharge_detail_item_money = 0x7f0a019f;
    public static final int nd3_more_recharge_detail_item_order = 0x7f0a019c;
    public static final int nd3_more_recharge_detail_item_type = 0x7f0a019e;
    public static final int nd3_more_recharge_detail_title = 0x7f0a0199;
    public static final int nd3_more_recharges_button_left = 0x7f0a018f;
    public static final int nd3_more_recharges_button_right = 0x7f0a0190;
    public static final int nd3_more_recharges_item_number = 0x7f0a0192;
    public static final int nd3_more_recharges_item_title = 0x7f0a0191;
    public static final int nd3_more_recharges_item_unit = 0x7f0a0193;
    public static final int nd3_more_recharges_month_cancel = 0x7f0a0194;
    public static final int nd3_more_recharges_month_complete = 0x7f0a0195;
    public static final int nd3_more_recharges_month_records_view_by_format = 0x7f0a0196;
    public static final int nd3_more_recharges_more = 0x7f0a0198;
    public static final int nd3_more_recharges_no_recharge_tip = 0x7f0a0197;
    public static final int nd3_more_recharges_title = 0x7f0a018e;
    public static final int nd3_more_records_button_left = 0x7f0a018a;
    public static final int nd3_more_records_button_right = 0x7f0a018b;
    public static final int nd3_more_records_consumes = 0x7f0a018d;
    public static final int nd3_more_records_recharges = 0x7f0a018c;
    public static final int nd3_more_records_title = 0x7f0a0189;
    public static final int nd3_my_friend_title = 0x7f0a00b4;
    public static final int nd3_my_message_send = 0x7f0a00bf;
    public static final int nd3_my_message_title = 0x7f0a00bd;
    public static final int nd3_my_msge = 0x7f0a01b8;
    public static final int nd3_neet_91beans = 0x7f0a01c9;
    public static final int nd3_network_error_content = 0x7f0a0214;
    public static final int nd3_network_error_title = 0x7f0a0213;
    public static final int nd3_new_message = 0x7f0a01be;
    public static final int nd3_new_message_tip = 0x7f0a0264;
    public static final int nd3_nickname_null = 0x7f0a00f8;
    public static final int nd3_no_achievement_tip = 0x7f0a00b6;
    /**
     * The nd3_no_..._tip fields are spread over entries from 0x0094 to 0x00c8, close to the
     * screens they are named after. For example, nd3_no_achievement_tip (0x00b6) directly follows
     * nd3_achievement_title (0x00b5), and nd3_no_leaderboard_tip (0x00bc) follows the rank content
     * formats at 0x00ba and 0x00bb.
     */
    public static final int nd3_no_constrait_tip = 0x7f0a00a1;
    public static final int nd3_no_fangle_tip = 0x7f0a00a0;
    public static final int nd3_no_friend_tip = 0x7f0a00c8;
    public static final int nd3_no_invite_91_friend = 0x7f0a00a3;
    public static final int nd3_no_invite_sina_friend = 0x7f0a00a4;
    public static final int nd3_no_leaderboard_tip = 0x7f0a00bc;
    public static final int nd3_no_may_known_person_tip = 0x7f0a0094;
    public static final int nd3_no_message_tip = 0x7f0a00a6;
    public static final int nd3_no_my_friend = 0x7f0a00a2;
    public static final int nd3_no_my_message_tip = 0x7f0a00c0;
    public static final int nd3_no_myfriend_tip = 0x7f0a0096;
    public static final int nd3_no_rank_category_tip = 0x7f0a00b8;
    public static final int nd3_no_rank_current = 0x7f0a009f;
    public static final int nd3_no_sys_message_tip = 0x7f0a00c1;
    public static final int nd3_no_ta_app_tip = 0x7f0a00ca;
    public static final int nd3_no_ta_friend_tip = 0x7f0a00c9;
    public static final int nd3_no_user_info_tip = 0x7f0a00a5;
    public static final int nd3_no_who_play_tip = 0x7f0a0095;
    public static final int nd3_normal_search_friend_btn_txt = 0x7f0a00a7;
    public static final int nd3_normal_search_friend_title = 0x7f0a009a;
    public static final int nd3_normal_search_friend_title_1 = 0x7f0a009b;
    public static final int nd3_normal_search_friend_title_2 = 0x7f0a009c;
    /**
     * nd3_notify is 0x028b, between the 91-format balance field at 0x028a and nd3_update_tip at
     * 0x028c.
     */
    public static final int nd3_notify = 0x7f0a028b;
    public static final int nd3_null_account = 0x7f0a0210;
    public static final int nd3_null_msg = 0x7f0a01bb;
    public static final int nd3_null_password = 0x7f0a0211;
    public static final int nd3_other_rank_content_fmt = 0x7f0a00bb;
    public static final int nd3_passw_desc = 0x7f0a01cf;
    public static final int nd3_password_check = 0x7f0a00f7;
    public static final int nd3_password_null = 0x7f0a00df;
    /**
     * Most nd3_pay_ fields fall in 0x01c1 to 0x01f8. The titles take 0x01d9 to 0x01dc, the buttons
     * 0x01dd to 0x01e2, and the labels mostly 0x01e9 to 0x01f7. Some pay fields lie outside that
     * span, such as nd3_pay_button_recharge at 0x0288, the check-password fields at 0x0292 to
     * 0x0294, and nd3_pay_pass_exit at 0x02e5.
     */
    public static final int nd3_pay_after_recharged = 0x7f0a01cb;
    public static final int nd3_pay_button_back = 0x7f0a01dd;
    public static final int nd3_pay_button_bean_recharge = 0x7f0a01e2;
    public static final int nd3_pay_button_buy = 0x7f0a01de;
    public static final int nd3_pay_button_next = 0x7f0a01df;
    public static final int nd3_pay_button_recharge = 0x7f0a0288;
    public static final int nd3_pay_button_send = 0x7f0a01e0;
    public static final int nd3_pay_button_view_consumes = 0x7f0a01e1;
    public static final int nd3_pay_cancel = 0x7f0a01c4;
    public static final int nd3_pay_cannot_pay_by_friend = 0x7f0a01e7;
    /**
     * The three nd3_pay_check_ fields are consecutive: set_password is 0x0292, set_password_empty
     * is 0x0293 and check_password_fail is 0x0294. They are followed by the three beyond_pay_max
     * fields at 0x0295 to 0x0297, listed here in alphabetical rather than entry order.
     */
    public static final int nd3_pay_check_check_password_fail = 0x7f0a0294;
    public static final int nd3_pay_check_set_password = 0x7f0a0292;
    public static final int nd3_pay_check_set_password_empty = 0x7f0a0293;
    public static final int nd3_pay_fail = 0x7f0a01c3;
    public static final int nd3_pay_failure_tips = 0x7f0a01d7;
    public static final int nd3_pay_friend_empty = 0x7f0a01f8;
    public static final int nd3_pay_hint_pay_for_another = 0x7f0a01e3;
    public static final int nd3_pay_hint_pay_for_another_fail = 0x7f0a01e5;
    public static final int nd3_pay_hint_pay_for_another_success = 0x7f0a01e4;
    public static final int nd3_pay_label_app = 0x7f0a01e9;
    public static final int nd3_pay_label_auto_buy = 0x7f0a01ee;
    public static final int nd3_pay_label_buy_success = 0x7f0a01f2;
    public static final int nd3_pay_label_check_pay_no_password = 0x7f0a01f5;
    public static final int nd3_pay_label_check_pay_password = 0x7f0a01f4;
    public static final int nd3_pay_label_count = 0x7f0a01eb;
    public static final int nd3_pay_label_current_balance = 0x7f0a01e6;
    public static final int nd3_pay_label_money = 0x7f0a01ec;
    public static final int nd3_pay_label_pay_by_friend = 0x7f0a01ef;
    public static final int nd3_pay_label_pay_content = 0x7f0a01f7;
    public static final int nd3_pay_label_pay_title = 0x7f0a01f6;
    public static final int nd3_pay_label_product = 0x7f0a01ea;
    public static final int nd3_pay_label_service_format = 0x7f0a01f0;
    public static final int nd3_pay_label_service_format_2 = 0x7f0a01f1;
    public static final int nd3_pay_label_view_consumes = 0x7f0a01f3;
    public static final int nd3_pay_pass_exit = 0x7f0a02e5;
    public static final int nd3_pay_password_null = 0x7f0a00e0;
    public static final int nd3_pay_pay_by_friend = 0x7f0a01e8;
    public static final int nd3_pay_product_count = 0x7f0a01d5;
    public static final int nd3_pay_recharge = 0x7f0a01ca;
    public static final int nd3_pay_reguid_tips = 0x7f0a01d6;
    public static final int nd3_pay_success = 0x7f0a01c2;
    public static final int nd3_pay_timeout_tips = 0x7f0a01d8;
    public static final int nd3_pay_title_balance_not_enough = 0x7f0a01db;
    public static final int nd3_pay_title_buy = 0x7f0a01d9;
    public static final int nd3_pay_title_buy_success = 0x7f0a01da;
    public static final int nd3_pay_title_pay_for_another = 0x7f0a01dc;
    /**
     * The balance-format fields are 0x0287, 0x0289 and 0x028a. nd3_pay_button_recharge takes
     * 0x0288 between them. Together with nd_balance_pre (0x0284), nd3_bean91 (0x0285) and
     * nd3_bean91_unit (0x0286), they form a run from 0x0284 to 0x028a.
     */
    public static final int nd3_pay_value_current_balance_91_format = 0x7f0a028a;
    public static final int nd3_pay_value_current_balance_format = 0x7f0a0287;
    public static final int nd3_pay_value_current_balance_virtual_format = 0x7f0a0289;
    public static final int nd3_pay_value_money_format = 0x7f0a01ed;
    public static final int nd3_person_info = 0x7f0a01b2;
    /**
     * The seven nd3_phone_ fields fill 0x00f9 through 0x00ff. They sit between nd3_nickname_null
     * at 0x00f8 and the register agreement title at 0x0100.
     */
    public static final int nd3_phone_code_empty = 0x7f0a00fd;
    public static final int nd3_phone_code_error = 0x7f0a00fe;
    public static final int nd3_phone_code_timeout = 0x7f0a00ff;
    public static final int nd3_phone_phone_empty = 0x7f0a00f9;
    public static final int nd3_phone_phone_invalid = 0x7f0a00fa;
    public static final int nd3_phone_pwd_empty = 0x7f0a00fb;
    public static final int nd3_phone_pwd_invalid = 0x7f0a00fc;
    public static final int nd3_product_name = 0x7f0a01c8;
    public static final int nd3_products_list = 0x7f0a01cd;
    /**
     * The id is 0x014f, between nd3_local_album (0x014e) and nd3_return_str (0x0150). The name is
     * used exactly as it stands.
     */
    public static final int nd3_pz = 0x7f0a014f;
    public static final int nd3_rank_category_title = 0x7f0a00b7;
    public static final int nd3_rank_share_btn_txt = 0x7f0a00b9;
    public static final int nd3_ranking = 0x7f0a0088;
    public static final int nd3_receiver = 0x7f0a01bc;
    public static final int nd3_receiver_null = 0x7f0a0206;
    public static final int nd3_refuse = 0x7f0a021c;
    public static final int nd3_refuse_friend_request = 0x7f0a0216;
    public static final int nd3_remarks = 0x7f0a01b3;
    public static final int nd3_request_serial_fail = 0x7f0a0291;
    public static final int nd3_restart = 0x7f0a02a0;
    public static final int nd3_return_str = 0x7f0a0150;
    /**
     * The ninety-eight nd3_sdk_error_ fields fill entries 0x0000 through 0x0061 with no gaps: 98
     * fields cover 98 values. The nd_sdk_error_ fields continue at 0x0062, so all SDK error
     * strings together take the first 127 entries, 0x0000 to 0x007e. The names suggest error
     * codes, but the mapping from a code to one of these ids is not in this class.
     */
    public static final int nd3_sdk_error_account_has_exist = 0x7f0a0013;
    public static final int nd3_sdk_error_account_invalid = 0x7f0a000c;
    public static final int nd3_sdk_error_account_not_exist = 0x7f0a000f;
    public static final int nd3_sdk_error_account_password_error = 0x7f0a0010;
    public static final int nd3_sdk_error_achive_unexist = 0x7f0a0055;
    public static final int nd3_sdk_error_act_unpermisstion_access = 0x7f0a0049;
    public static final int nd3_sdk_error_activity_type_invalid = 0x7f0a003c;
    public static final int nd3_sdk_error_already_be_your_friend = 0x7f0a0038;
    public static final int nd3_sdk_error_app_id_invalid = 0x7f0a003b;
    public static final int nd3_sdk_error_app_key_invalid = 0x7f0a0008;
    public static final int nd3_sdk_error_app_not_exist = 0x7f0a0025;
    public static final int nd3_sdk_error_app_unpass_checked = 0x7f0a0048;
    public static final int nd3_sdk_error_arrive_max_friend_num = 0x7f0a003a;
    public static final int nd3_sdk_error_balance_not_enough = 0x7f0a002c;
    public static final int nd3_sdk_error_binded_91account = 0x7f0a005e;
    public static final int nd3_sdk_error_binded_other_91account = 0x7f0a005d;
    public static final int nd3_sdk_error_binded_thirdplatform = 0x7f0a005c;
    public static final int nd3_sdk_error_can_not_send_msg_to_self = 0x7f0a0040;
    public static final int nd3_sdk_error_cancel = 0x7f0a004b;
    public static final int nd3_sdk_error_cancel_pay = 0x7f0a0051;
    public static final int nd3_sdk_error_client_app_id_invalid = 0x7f0a0006;
    public static final int nd3_sdk_error_client_tag = 0x7f0a0041;
    public static final int nd3_sdk_error_content_length_invalid = 0x7f0a003e;
    public static final int nd3_sdk_error_custom_tag_arg_not_enough = 0x7f0a0044;
    public static final int nd3_sdk_error_custom_tag_arg_not_invalid = 0x7f0a0045;
    public static final int nd3_sdk_error_emotion_content_invalid = 0x7f0a001f;
    public static final int nd3_sdk_error_emotion_length_too_long = 0x7f0a001e;
    public static final int nd3_sdk_error_feedback_id_invalid = 0x7f0a0046;
    public static final int nd3_sdk_error_friend_not_exist = 0x7f0a0036;
    public static final int nd3_sdk_error_has_not_login = 0x7f0a000b;
    public static final int nd3_sdk_error_has_set_phone_num = 0x7f0a0019;
    public static final int nd3_sdk_error_icon_not_changed = 0x7f0a0026;
    public static final int nd3_sdk_error_icon_unexist = 0x7f0a004d;
    public static final int nd3_sdk_error_ignore_upload = 0x7f0a004a;
    public static final int nd3_sdk_error_image_data_invalid = 0x7f0a0022;
    public static final int nd3_sdk_error_image_size_too_large = 0x7f0a0021;
    public static final int nd3_sdk_error_invalid_command_tag = 0x7f0a0042;
    public static final int nd3_sdk_error_invalid_content_tag = 0x7f0a0043;
    public static final int nd3_sdk_error_leadbroad_list_unexist = 0x7f0a0053;
    public static final int nd3_sdk_error_leadbroad_unexist = 0x7f0a0052;
    public static final int nd3_sdk_error_login_fail = 0x7f0a000e;
    public static final int nd3_sdk_error_miss_third_login_info = 0x7f0a005f;
    public static final int nd3_sdk_error_mode_param_invalid = 0x7f0a004f;
    public static final int nd3_sdk_error_modeid_invalid = 0x7f0a004e;
    public static final int nd3_sdk_error_msg_not_exist = 0x7f0a003d;
    public static final int nd3_sdk_error_network_error = 0x7f0a0007;
    public static final int nd3_sdk_error_network_fail = 0x7f0a0002;
    public static final int nd3_sdk_error_new_password_invalid = 0x7f0a0016;
    public static final int nd3_sdk_error_nickname_invalid = 0x7f0a0015;
    public static final int nd3_sdk_error_no_custom_app_icon = 0x7f0a0027;
    public static final int nd3_sdk_error_no_custom_photo = 0x7f0a0024;
    public static final int nd3_sdk_error_no_phone_num = 0x7f0a0031;
    public static final int nd3_sdk_error_no_sim = 0x7f0a0009;
    public static final int nd3_sdk_error_nonfriend = 0x7f0a005a;
    public static final int nd3_sdk_error_nonfriend_thirdaccount = 0x7f0a005b;
    public static final int nd3_sdk_error_not_allowed_to_be_added = 0x7f0a0037;
    public static final int nd3_sdk_error_not_allowed_to_send_msg = 0x7f0a003f;
    /**
     * This field has entry index 0, the lowest in the class. The full int is still 0x7f0a0000, not
     * zero, because the package and type bytes are set. A check that treats 0 as "no resource"
     * does not reject it. nd3_sdk_error_unknown follows at 0x0001, and nd3_sdk_error_network_fail
     * at 0x0002.
     */
    public static final int nd3_sdk_error_not_found = 0x7f0a0000;
    public static final int nd3_sdk_error_note_length_invalid = 0x7f0a0039;
    public static final int nd3_sdk_error_old_password_error = 0x7f0a0018;
    public static final int nd3_sdk_error_old_password_invalid = 0x7f0a0017;
    public static final int nd3_sdk_error_order_serial_duplicate = 0x7f0a002d;
    public static final int nd3_sdk_error_package_invalid = 0x7f0a0003;
    public static final int nd3_sdk_error_page_required_not_valid = 0x7f0a002e;
    public static final int nd3_sdk_error_param = 0x7f0a0005;
    public static final int nd3_sdk_error_param_invalid = 0x7f0a004c;
    public static final int nd3_sdk_error_password_invalid = 0x7f0a000d;
    public static final int nd3_sdk_error_pay_account_not_actived = 0x7f0a0029;
    public static final int nd3_sdk_error_pay_failure = 0x7f0a0050;
    public static final int nd3_sdk_error_pay_password_error = 0x7f0a0028;
    public static final int nd3_sdk_error_pay_password_not_set = 0x7f0a002a;
    public static final int nd3_sdk_error_pay_password_not_verify = 0x7f0a002b;
    public static final int nd3_sdk_error_permission_not_enough = 0x7f0a0020;
    public static final int nd3_sdk_error_phone_has_registed = 0x7f0a001a;
    public static final int nd3_sdk_error_phone_send_repeated = 0x7f0a001b;
    public static final int nd3_sdk_error_phone_verify_code_invalid = 0x7f0a001c;
    public static final int nd3_sdk_error_photo_not_changed = 0x7f0a0023;
    public static final int nd3_sdk_error_recharge_card_number_error = 0x7f0a0032;
    public static final int nd3_sdk_error_recharge_card_password_error = 0x7f0a0033;
    public static final int nd3_sdk_error_recharge_card_type_not_support = 0x7f0a0034;
    public static final int nd3_sdk_error_recharge_money_invalid = 0x7f0a002f;
    public static final int nd3_sdk_error_regist_fail = 0x7f0a0012;
    public static final int nd3_sdk_error_repeat_share_content = 0x7f0a0057;
    public static final int nd3_sdk_error_server_return_error = 0x7f0a000a;
    public static final int nd3_sdk_error_sessionid_invalid = 0x7f0a0004;
    public static final int nd3_sdk_error_sms_recharge_account_invalid = 0x7f0a0030;
    public static final int nd3_sdk_error_substitue_uncurrent_user = 0x7f0a0059;
    public static final int nd3_sdk_error_third_bind_91acc_exception = 0x7f0a0061;
    public static final int nd3_sdk_error_too_much_account_logined = 0x7f0a0047;
    public static final int nd3_sdk_error_too_much_account_registed = 0x7f0a0011;
    public static final int nd3_sdk_error_true_name_invalid = 0x7f0a001d;
    public static final int nd3_sdk_error_unabled_check_thirdacc_password = 0x7f0a0060;
    public static final int nd3_sdk_error_unbind_thirdaccount = 0x7f0a0056;
    public static final int nd3_sdk_error_unexist_order = 0x7f0a0058;
    public static final int nd3_sdk_error_unknown = 0x7f0a0001;
    public static final int nd3_sdk_error_unplay_friend = 0x7f0a0054;
    public static final int nd3_sdk_error_user_not_exist = 0x7f0a0035;
    public static final int nd3_sdk_error_verify_account_fail = 0x7f0a0014;
    /**
     * nd3_sdkname (0x0269), nd3_version (0x026a), nd3_company (0x026b), nd3_company_title (0x026c)
     * and nd3_sdkcompany (0x026d) are consecutive. They directly follow nd3_more_more_about at
     * 0x0268.
     */
    public static final int nd3_sdkcompany = 0x7f0a026d;
    public static final int nd3_sdkname = 0x7f0a0269;
    public static final int nd3_search_friend_no_data_txt = 0x7f0a00a8;
    public static final int nd3_search_input_tips = 0x7f0a0245;
    public static final int nd3_searchfriend_item2_str = 0x7f0a01f9;
    public static final int nd3_searchfriend_item3_str = 0x7f0a01fa;
    public static final int nd3_secret = 0x7f0a0219;
    public static final int nd3_self_rank_content_fmt = 0x7f0a00ba;
    public static final int nd3_send = 0x7f0a01b9;
    public static final int nd3_send_message_sendhint_str = 0x7f0a01bd;
    public static final int nd3_send_sms_failure = 0x7f0a01b0;
    public static final int nd3_send_sms_success = 0x7f0a01b1;
    public static final int nd3_send_success = 0x7f0a01ba;
    public static final int nd3_sendmsge = 0x7f0a0204;
    public static final int nd3_sendmsge_tisp = 0x7f0a0205;
    public static final int nd3_set_91beans_passw = 0x7f0a01ce;
    public static final int nd3_share_failure = 0x7f0a020f;
    public static final int nd3_share_item_name = 0x7f0a0266;
    public static final int nd3_share_my_achieve = 0x7f0a012a;
    public static final int nd3_share_success = 0x7f0a020e;
    public static final int nd3_share_to = 0x7f0a022d;
    public static final int nd3_shopping = 0x7f0a01d0;
    public static final int nd3_show_bbs_detail = 0x7f0a0089;
    public static final int nd3_show_consum_records = 0x7f0a01d3;
    public static final int nd3_show_player = 0x7f0a008a;
    public static final int nd3_sina = 0x7f0a0212;
    public static final int nd3_sina_account = 0x7f0a01b6;
    public static final int nd3_sina_password = 0x7f0a01b7;
    public static final int nd3_stranger_add_friend = 0x7f0a00c3;
    public static final int nd3_submit = 0x7f0a00b0;
    public static final int nd3_submit_success = 0x7f0a00af;
    public static final int nd3_success_shopping = 0x7f0a01d2;
    public static final int nd3_sys_message_title = 0x7f0a00be;
    public static final int nd3_ta_activity_title = 0x7f0a00b1;
    public static final int nd3_ta_activity_title_1 = 0x7f0a00b2;
    public static final int nd3_ta_app_title = 0x7f0a00a9;
    public static final int nd3_ta_app_title_1 = 0x7f0a00aa;
    public static final int nd3_ta_friend_title = 0x7f0a0098;
    public static final int nd3_ta_friend_title_1 = 0x7f0a0099;
    public static final int nd3_tips = 0x7f0a0244;
    public static final int nd3_topbar_ret = 0x7f0a0091;
    public static final int nd3_unbind_account_tip = 0x7f0a0267;
    public static final int nd3_unmounted_sdcard = 0x7f0a021e;
    public static final int nd3_update_now = 0x7f0a028d;
    public static final int nd3_update_tip = 0x7f0a028c;
    public static final int nd3_use_other_account = 0x7f0a00dd;
    public static final int nd3_version = 0x7f0a026a;
    public static final int nd3_version_download_progress = 0x7f0a023f;
    public static final int nd3_version_download_progress_2 = 0x7f0a0240;
    /**
     * Each _2 variant in the version force and intro fields has an id one below its base name. For
     * example, nd3_version_force_91helper is 0x022f and its _2 is 0x022e, and
     * nd3_version_intro_normal is 0x0235 and its _2 is 0x0234. A suffix number says nothing about
     * id order. The eight fields together fill 0x022e to 0x0235.
     */
    public static final int nd3_version_force_91helper = 0x7f0a022f;
    public static final int nd3_version_force_91helper_2 = 0x7f0a022e;
    public static final int nd3_version_force_normal = 0x7f0a0231;
    public static final int nd3_version_force_normal_2 = 0x7f0a0230;
    public static final int nd3_version_intro_91helper = 0x7f0a0233;
    public static final int nd3_version_intro_91helper_2 = 0x7f0a0232;
    public static final int nd3_version_intro_normal = 0x7f0a0235;
    public static final int nd3_version_intro_normal_2 = 0x7f0a0234;
    /**
     * The download percent field is 0x0239. The loaded and loading fields are 0x023d and 0x023e,
     * with nd3_downapp_finish_instant, the install-confirm title and nd3_instant at 0x023a to
     * 0x023c between them. The two download_progress fields finish the run at 0x023f and 0x0240.
     */
    public static final int nd3_version_update_download_percent = 0x7f0a0239;
    public static final int nd3_version_update_loaded = 0x7f0a023d;
    public static final int nd3_version_update_loading = 0x7f0a023e;
    public static final int nd3_view_resources = 0x7f0a0209;
    public static final int nd3_wait_check = 0x7f0a021b;
    public static final int nd3_who_play_title = 0x7f0a00b3;
    public static final int nd3_year = 0x7f0a0246;
    public static final int nd3_yes = 0x7f0a01d4;
    /**
     * From here on, names begin with nd_ rather than nd3_. They are listed after all nd3_ names
     * because the character '3' (0x33) sorts before '_' (0x5f). Their ids are mixed in with the
     * nd3_ ids rather than forming a separate range; for example, nd_account_bind_tips is 0x02b6,
     * inside the bind-phone run.
     */
    public static final int nd_account_bind_tips = 0x7f0a02b6;
    public static final int nd_account_manage_title = 0x7f0a02f7;
    public static final int nd_balance_pre = 0x7f0a0284;
    public static final int nd_bankunion_request = 0x7f0a02f5;
    public static final int nd_bankunion_request_fail = 0x7f0a02f6;
    /**
     * nd_bind_phone_account_tips is 0x02f4, well past the rest of the nd_bind_phone_ fields. It
     * sits between nd_clear (0x02f3) and nd_bankunion_request (0x02f5).
     */
    public static final int nd_bind_phone_account_tips = 0x7f0a02f4;
    /**
     * Apart from account_tips, the nd_bind_phone_ fields fall within 0x02a4 to 0x02c1. That span
     * also holds nd_account_bind_tips (0x02b6), nd_service_phone (0x02b7) and nd_sms_had_send_tip
     * (0x02b8). The title is at 0x02a4, and the result fields end the span at 0x02c0 and 0x02c1.
     */
    public static final int nd_bind_phone_desc_title = 0x7f0a02a7;
    public static final int nd_bind_phone_failure = 0x7f0a02b9;
    public static final int nd_bind_phone_lottery = 0x7f0a02bb;
    public static final int nd_bind_phone_number_bind = 0x7f0a02ac;
    public static final int nd_bind_phone_number_enter_code_tip = 0x7f0a02a9;
    public static final int nd_bind_phone_number_enter_number_tip = 0x7f0a02a8;
    public static final int nd_bind_phone_number_error_empty_code = 0x7f0a02af;
    public static final int nd_bind_phone_number_error_empty_number = 0x7f0a02ad;
    public static final int nd_bind_phone_number_error_invalid_number = 0x7f0a02ae;
    public static final int nd_bind_phone_number_gain_code = 0x7f0a02aa;
    public static final int nd_bind_phone_number_join = 0x7f0a02b1;
    public static final int nd_bind_phone_number_leave = 0x7f0a02b2;
    public static final int nd_bind_phone_number_success = 0x7f0a02b0;
    public static final int nd_bind_phone_number_wait_format = 0x7f0a02ab;
    public static final int nd_bind_phone_reason = 0x7f0a02b3;
    public static final int nd_bind_phone_reason1 = 0x7f0a02b4;
    public static final int nd_bind_phone_reason2 = 0x7f0a02b5;
    public static final int nd_bind_phone_result_confirm = 0x7f0a02c0;
    public static final int nd_bind_phone_result_format_2 = 0x7f0a02c1;
    public static final int nd_bind_phone_result_success_format = 0x7f0a02ba;
    public static final int nd_bind_phone_result_tips = 0x7f0a02bc;
    public static final int nd_bind_phone_result_tips1 = 0x7f0a02bd;
    public static final int nd_bind_phone_result_tips2 = 0x7f0a02be;
    public static final int nd_bind_phone_result_tips3 = 0x7f0a02bf;
    public static final int nd_bind_phone_title = 0x7f0a02a4;
    public static final int nd_bind_phone_unactivity_desc = 0x7f0a02a6;
    public static final int nd_bind_phone_unactivity_tip = 0x7f0a02a5;
    /**
     * The five nd_btn_ fields take 0x02f8 to 0x02fc in the order back, edit, complete, login,
     * delete. nd_btn_delete at 0x02fc is the highest index in the class. With 0x0000 the lowest,
     * the indices span 0x02fc + 1 = 765 values, and the class declares 765 fields.
     */
    public static final int nd_btn_back = 0x7f0a02f8;
    public static final int nd_btn_complete = 0x7f0a02fa;
    public static final int nd_btn_delete = 0x7f0a02fc;
    public static final int nd_btn_edit = 0x7f0a02f9;
    public static final int nd_btn_login = 0x7f0a02fb;
    /**
     * nd_checkupdate (0x026f), nd_update (0x0270), nd_curren_version (0x0271), nd_laster_version
     * (0x0272), nd_version_size (0x0273) and nd_version_update_tips (0x0274) are one consecutive
     * run. The nd_leaderboard_ run starts directly after, at 0x0275.
     */
    public static final int nd_checkupdate = 0x7f0a026f;
    public static final int nd_clear = 0x7f0a02f3;
    public static final int nd_curren_version = 0x7f0a0271;
    public static final int nd_debug_model = 0x7f0a0280;
    public static final int nd_exit_program = 0x7f0a02f1;
    /**
     * The nineteen nd_find_password_ fields fill 0x02cb through 0x02dd with no gaps. The entry
     * order starts with tips (0x02cb), then no_bind_tips and title, and ends with reset_success
     * (0x02dc) and botton_tips (0x02dd). nd_set_password_title takes the next entry, 0x02de.
     */
    public static final int nd_find_password_botton_tips = 0x7f0a02dd;
    public static final int nd_find_password_confirm = 0x7f0a02d4;
    public static final int nd_find_password_enter_account_tip = 0x7f0a02ce;
    public static final int nd_find_password_enter_code_tip = 0x7f0a02d0;
    public static final int nd_find_password_enter_number_tip = 0x7f0a02cf;
    public static final int nd_find_password_error_empty_account = 0x7f0a02d5;
    public static final int nd_find_password_error_empty_code = 0x7f0a02d8;
    public static final int nd_find_password_error_empty_number = 0x7f0a02d6;
    public static final int nd_find_password_error_invalid_code = 0x7f0a02d9;
    public static final int nd_find_password_error_invalid_number = 0x7f0a02d7;
    public static final int nd_find_password_error_not_match = 0x7f0a02db;
    public static final int nd_find_password_error_timeout_code = 0x7f0a02da;
    public static final int nd_find_password_gain_code = 0x7f0a02d1;
    public static final int nd_find_password_later = 0x7f0a02d2;
    public static final int nd_find_password_no_bind_tips = 0x7f0a02cc;
    public static final int nd_find_password_reset_success = 0x7f0a02dc;
    public static final int nd_find_password_tips = 0x7f0a02cb;
    public static final int nd_find_password_title = 0x7f0a02cd;
    public static final int nd_find_password_wait_format = 0x7f0a02d3;
    /**
     * The twenty nd_goods_ fields fill 0x0249 through 0x025c with no gaps. The list title is at
     * 0x0249, and the two count_limit formats end the run at 0x025b and 0x025c.
     * nd3_invite_sina_tisp follows at 0x025d.
     */
    public static final int nd_goods_buy_count_invalid = 0x7f0a024c;
    public static final int nd_goods_buy_now = 0x7f0a0250;
    public static final int nd_goods_count_limit_fmt = 0x7f0a025b;
    public static final int nd_goods_count_limit_min_fmt = 0x7f0a025c;
    public static final int nd_goods_desc_buy_limit_fmt = 0x7f0a0257;
    public static final int nd_goods_desc_panel_title = 0x7f0a0251;
    public static final int nd_goods_desc_panel_title1 = 0x7f0a0252;
    public static final int nd_goods_desc_panel_title2 = 0x7f0a0253;
    public static final int nd_goods_desc_panel_title3 = 0x7f0a0254;
    public static final int nd_goods_desc_panel_title4 = 0x7f0a0255;
    public static final int nd_goods_desc_panel_title5 = 0x7f0a0256;
    public static final int nd_goods_desc_use_limit_fmt = 0x7f0a0258;
    public static final int nd_goods_desc_use_no_limit = 0x7f0a0259;
    public static final int nd_goods_desc_valid_limit_fmt = 0x7f0a025a;
    public static final int nd_goods_list_title = 0x7f0a0249;
    public static final int nd_goods_no_record = 0x7f0a024a;
    public static final int nd_goods_price_fmt = 0x7f0a024d;
    public static final int nd_goods_price_invalid = 0x7f0a024b;
    public static final int nd_goods_price_org = 0x7f0a024e;
    public static final int nd_goods_price_sale = 0x7f0a024f;
    /**
     * The guest fields take 0x02ea to 0x02ef. nd_has_account is 0x02ee, inside that run between
     * nd_guest_regist (0x02ed) and nd_guest_regist_tips (0x02ef).
     */
    public static final int nd_guest_official_tips = 0x7f0a02ea;
    public static final int nd_guest_official_tips0 = 0x7f0a02eb;
    public static final int nd_guest_official_tips1 = 0x7f0a02ec;
    public static final int nd_guest_regist = 0x7f0a02ed;
    public static final int nd_guest_regist_tips = 0x7f0a02ef;
    public static final int nd_has_account = 0x7f0a02ee;
    public static final int nd_is_new_desc = 0x7f0a0282;
    public static final int nd_laster_version = 0x7f0a0272;
    /**
     * The eleven nd_leaderboard_ fields fill 0x0275 through 0x027f. The three scope_time fields
     * come first, in the order today, week, all (0x0275 to 0x0277). The friend_player field ends
     * the run at 0x027f, and nd_debug_model follows at 0x0280.
     */
    public static final int nd_leaderboard_all_player = 0x7f0a027e;
    public static final int nd_leaderboard_friend_player = 0x7f0a027f;
    public static final int nd_leaderboard_other = 0x7f0a027a;
    public static final int nd_leaderboard_scope_time_all = 0x7f0a0277;
    public static final int nd_leaderboard_scope_time_today = 0x7f0a0275;
    public static final int nd_leaderboard_scope_time_week = 0x7f0a0276;
    public static final int nd_leaderboard_self = 0x7f0a0279;
    public static final int nd_leaderboard_self_fmt = 0x7f0a0278;
    public static final int nd_leaderboard_self_fmt1 = 0x7f0a027c;
    public static final int nd_leaderboard_self_fmt2 = 0x7f0a027d;
    public static final int nd_leaderboard_you = 0x7f0a027b;
    public static final int nd_more_permission_friend = 0x7f0a017e;
    /**
     * The nd_more_permission_ pay-password and verify fields fill 0x0183 to 0x0188, directly after
     * nd3_error_code_10000 at 0x0182. The nd3_more_records_ title follows at 0x0189.
     * nd_more_permission_friend on the line above is separate, at 0x017e.
     */
    public static final int nd_more_permission_pay_pwd = 0x7f0a0183;
    public static final int nd_more_permission_pay_pwd_content = 0x7f0a0185;
    public static final int nd_more_permission_pay_pwd_tip = 0x7f0a0184;
    public static final int nd_more_permission_verify_password = 0x7f0a0186;
    public static final int nd_more_permission_verify_password_empty = 0x7f0a0187;
    public static final int nd_more_permission_verify_password_error = 0x7f0a0188;
    public static final int nd_newapp_desc = 0x7f0a0281;
    public static final int nd_pay_success_tips = 0x7f0a02e6;
    /**
     * The twenty-nine nd_sdk_error_ fields fill 0x0062 through 0x007e. They continue straight on
     * from the last nd3_sdk_error_ entry at 0x0061. In entry order the first is
     * product_cate_invalid (0x0062) and the last is uin_token_unvalid (0x007e).
     */
    public static final int nd_sdk_error_can_not_unbind = 0x7f0a0065;
    public static final int nd_sdk_error_contloginbyguest = 0x7f0a007a;
    public static final int nd_sdk_error_fee_type_invalid = 0x7f0a0063;
    public static final int nd_sdk_error_goods_id_valid = 0x7f0a006a;
    public static final int nd_sdk_error_has_bind = 0x7f0a006f;
    public static final int nd_sdk_error_info_unexists = 0x7f0a0064;
    public static final int nd_sdk_error_lotteryed = 0x7f0a0076;
    public static final int nd_sdk_error_mPhoto_too_large = 0x7f0a006c;
    public static final int nd_sdk_error_not_match_account = 0x7f0a0066;
    public static final int nd_sdk_error_not_verified = 0x7f0a0074;
    public static final int nd_sdk_error_phoneno_before = 0x7f0a0079;
    public static final int nd_sdk_error_phoneno_inconstistent = 0x7f0a0070;
    public static final int nd_sdk_error_phoneno_invalid = 0x7f0a006d;
    public static final int nd_sdk_error_product_cate_invalid = 0x7f0a0062;
    public static final int nd_sdk_error_rebind = 0x7f0a006e;
    public static final int nd_sdk_error_resend = 0x7f0a0067;
    public static final int nd_sdk_error_sdk_valid = 0x7f0a006b;
    public static final int nd_sdk_error_send_too_more = 0x7f0a0077;
    public static final int nd_sdk_error_smscode_error = 0x7f0a0071;
    public static final int nd_sdk_error_smscode_expired = 0x7f0a0072;
    public static final int nd_sdk_error_time_out = 0x7f0a0068;
    public static final int nd_sdk_error_uin_token_unvalid = 0x7f0a007e;
    public static final int nd_sdk_error_uin_unvalid = 0x7f0a007c;
    public static final int nd_sdk_error_uin_unvalid_account = 0x7f0a007d;
    public static final int nd_sdk_error_un_condition = 0x7f0a0075;
    public static final int nd_sdk_error_unbind_phone = 0x7f0a0073;
    public static final int nd_sdk_error_unneet_official = 0x7f0a007b;
    public static final int nd_sdk_error_use_valid = 0x7f0a0069;
    public static final int nd_sdk_error_vip_cant_find = 0x7f0a0078;
    public static final int nd_service_phone = 0x7f0a02b7;
    /**
     * The five nd_set_password_ fields fill 0x02de to 0x02e2 in the order title, password,
     * password_hint, password_again, submit. Then come nd3_curren_account at 0x02e3 and
     * nd3_confrim_pay at 0x02e4.
     */
    public static final int nd_set_password_password = 0x7f0a02df;
    public static final int nd_set_password_password_again = 0x7f0a02e1;
    public static final int nd_set_password_password_hint = 0x7f0a02e0;
    public static final int nd_set_password_submit = 0x7f0a02e2;
    public static final int nd_set_password_title = 0x7f0a02de;
    /**
     * The three share_concernedmicblog fields take 0x02e7 to 0x02e9, with tips first. They sit
     * after nd_pay_success_tips (0x02e6) and before nd_guest_official_tips (0x02ea).
     */
    public static final int nd_share_concernedmicblog = 0x7f0a02e8;
    public static final int nd_share_concernedmicblog_success = 0x7f0a02e9;
    public static final int nd_share_concernedmicblog_tips = 0x7f0a02e7;
    public static final int nd_sms_had_send_tip = 0x7f0a02b8;
    public static final int nd_switch_account = 0x7f0a02f0;
    /**
     * The nine nd_unbind_phone_ fields fill 0x02c2 through 0x02ca. They start right after the last
     * bind-phone result field at 0x02c1, and nd_find_password_tips follows at 0x02cb.
     */
    public static final int nd_unbind_phone_number_bind = 0x7f0a02c5;
    public static final int nd_unbind_phone_number_enter_number_tip = 0x7f0a02c4;
    public static final int nd_unbind_phone_number_error_empty_code = 0x7f0a02c8;
    public static final int nd_unbind_phone_number_error_empty_number = 0x7f0a02c6;
    public static final int nd_unbind_phone_number_error_invalid_number = 0x7f0a02c7;
    public static final int nd_unbind_phone_number_title = 0x7f0a02c2;
    public static final int nd_unbind_phone_number_wait_format = 0x7f0a02c3;
    public static final int nd_unbind_phone_result_success_format = 0x7f0a02c9;
    public static final int nd_unbind_phone_tips = 0x7f0a02ca;
    public static final int nd_update = 0x7f0a0270;
    /**
     * nd_update_debug_model is 0x0283, the last of a four-entry run with nd_debug_model (0x0280),
     * nd_newapp_desc (0x0281) and nd_is_new_desc (0x0282). nd_balance_pre takes the next slot,
     * 0x0284.
     */
    public static final int nd_update_debug_model = 0x7f0a0283;
    public static final int nd_version_size = 0x7f0a0273;
    /**
     * The last field in the listing, at 0x0274, closes the version run that starts with
     * nd_checkupdate at 0x026f. Like every field here, it is only correct if the packaged resource
     * table has the matching entry at that index.
     */
    public static final int nd_version_update_tips = 0x7f0a0274;
}

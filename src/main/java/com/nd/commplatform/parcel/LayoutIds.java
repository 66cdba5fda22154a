package com.nd.commplatform.parcel;

import com.lorveza.R;

/**
 * The layouts of the pages.
 */
public final class LayoutIds {
	public static final int accountRow = R.layout.nd_account_row;
	public static final int account_list = R.layout.nd_account_list;
	public static final int account_list_item = R.layout.nd_account_list_item;
	public static final int achievement_detail_page = R.layout.nd_achievement_detail_page;
	public static final int achievement_list = R.layout.nd_achievement_list;
	public static final int actionSheetMenu = R.layout.nd_action_sheet_menu;
	public static final int activity_description_ext = R.layout.nd_activity_description_ext;
	public static final int addFriend = R.layout.nd_add_friend;
	public static final int appListItem = R.layout.nd_app_list_item;
	public static final int app_update = R.layout.nd_app_update;
	public static final int bindAccount = R.layout.nd_bind_account;
	public static final int bind_account_page = R.layout.nd_bind_account_page;
	public static final int buyProduct = R.layout.nd_buy_product;
	public static final int content = R.layout.nd_content;
	public static final int downloadProgressDialog = R.layout.nd_download_progress_dialog;
	public static final int dynamic_list = R.layout.nd_dynamic_list;
	public static final int emotionEdit = R.layout.nd_emotion_edit;
	public static final int entryButtons = R.layout.nd_entry_buttons;
	public static final int friend_search = R.layout.nd_friend_search;
	public static final int friend_section_panel = R.layout.nd_friend_section_panel;
	public static final int goodsListContent = R.layout.nd_goods_list_content;
	public static final int goodsListItem = R.layout.nd_goods_list_item;
	public static final int invite_page = R.layout.nd_invite_page;
	public static final int invite_platform_item = R.layout.nd_invite_platform_item;
	public static final int leaderboard_content = R.layout.nd_leaderboard_content;
	public static final int leaderboard_first_tab = R.layout.nd_leaderboard_first_tab;
	public static final int leaderboard_header = R.layout.nd_leaderboard_header;
	public static final int leaderboard_list_item = R.layout.nd_leaderboard_list_item;
	public static final int leaderboard_second_tab = R.layout.nd_leaderboard_second_tab;
	public static final int listView = R.layout.nd_list_view;
	public static final int list_blank = R.layout.nd_list_blank;
	public static final int list_blank_view = R.layout.nd_list_blank_view;
	public static final int list_footer = R.layout.nd_list_footer;
	public static final int login = R.layout.nd_login;
	public static final int loginWide = R.layout.nd_login_wide;
	public static final int messageInput = R.layout.nd_message_input;
	public static final int message_list_item = R.layout.nd_message_list_item;
	public static final int message_main = R.layout.nd_message_main;
	public static final int message_record_item = R.layout.nd_message_record_item;
	public static final int mobile_bind = R.layout.nd_mobile_bind;
	public static final int pay_record_detail = R.layout.nd_pay_record_detail;
	public static final int pay_record_list = R.layout.nd_pay_record_list;
	public static final int personalInfo = R.layout.nd_personal_info;
	public static final int platformIcon = R.layout.nd_platform_icon;
	public static final int private_chat = R.layout.nd_private_chat;
	public static final int profileEdit = R.layout.nd_profile_edit;
	public static final int rechargeList = R.layout.nd_recharge_list;
	public static final int registerContent = R.layout.nd_register_content;
	public static final int registerContentLandscape = R.layout.nd_register_content_landscape;
	public static final int registerFrame = R.layout.nd_register_frame;
	public static final int remark = R.layout.nd_remark;
	public static final int searchFilter = R.layout.nd_search_filter;
	public static final int searchMenu = R.layout.nd_search_menu;
	public static final int search_friend = R.layout.nd_search_friend;
	public static final int stranger_list = R.layout.nd_stranger_list;
	public static final int text_submit_page = R.layout.nd_text_submit_page;
	public static final int thirdAccountBind = R.layout.nd_third_account_bind;
	public static final int thirdPlatformItem = R.layout.nd_third_platform_item;
	public static final int user_fangle_ext_item = R.layout.nd_user_fangle_ext_item;
	public static final int user_info = R.layout.nd_user_info;
	public static final int user_list = R.layout.nd_user_list;
	public static final int user_list_item = R.layout.nd_user_list_item;
	public static final int user_profile = R.layout.nd_user_profile;
}

package com.nd.commplatform.parcel;

import com.lorveza.R;

/**
 * The images of the pages.
 */
public final class DrawableIds {
	public static final int achievementIcon = R.drawable.nd_achievement_icon;
	public static final int achievement_default_icon = R.drawable.nd_achievement_default_icon;
	public static final int activity_description_bg = R.drawable.nd_activity_description_bg;
	public static final int arrowMore = R.drawable.nd_arrow_more;
	public static final int badgeDiscount = R.drawable.nd_badge_discount;
	public static final int badgeInStock = R.drawable.nd_badge_in_stock;
	public static final int badgeSoldOut = R.drawable.nd_badge_sold_out;
	public static final int badgeTimeLimited = R.drawable.nd_badge_time_limited;
	public static final int bind_list_icon = R.drawable.nd_bind_list_icon;
	public static final int defaultGoodsIcon = R.drawable.nd_default_goods_icon;
	public static final int defaultIcon = R.drawable.nd_default_icon;
	public static final int defaultIconLarge = R.drawable.nd_default_icon_large;
	public static final int defaultIconSmall = R.drawable.nd_default_icon_small;
	public static final int defaultPortrait = R.drawable.nd_default_portrait;
	public static final int default_avatar = R.drawable.nd_default_avatar;
	public static final int default_leaderboard_icon = R.drawable.nd_default_leaderboard_icon;
	public static final int iconUnknownMax = R.drawable.nd_icon_unknown_max;
	public static final int iconUnknownMin = R.drawable.nd_icon_unknown_min;
	public static final int leaderboardIcon = R.drawable.nd_leaderboard_icon;
	public static final int listItemBackground = R.drawable.nd_list_item_background;
	public static final int listItemBgEven = R.drawable.nd_list_item_bg_even;
	public static final int listItemBgOdd = R.drawable.nd_list_item_bg_odd;
	public static final int rank_first = R.drawable.nd_rank_first;
	public static final int rank_second = R.drawable.nd_rank_second;
	public static final int rank_third = R.drawable.nd_rank_third;
	public static final int userItemBackground = R.drawable.nd_user_item_background;
	public static final int user_list_item_background = R.drawable.nd_user_list_item_background;
	public static final int user_list_item_bg = R.drawable.nd_user_list_item_bg;
}

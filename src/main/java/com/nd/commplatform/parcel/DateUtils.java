package com.nd.commplatform.parcel;

import java.util.Calendar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.AreaCsv;

/**
 * Small helpers of the pages: dates, sizes, names as lists show them, and input checks.
 */
public final class DateUtils {
	/** A download larger than this warns the user when not on Wi-Fi. */
	private static final long LARGE_FILE = 5L * 1024 * 1024;

	private DateUtils() {
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getDeviceInfo(Context ctx) {
		return Build.MODEL;
	}

	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isLargeFile(long size) {
		return size > LARGE_FILE;
	}

	/** 512 B, 12.5 KB, 3.2 MB. */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + " B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1f KB", size / 1024.0);
		}
		return String.format("%.1f MB", size / (1024.0 * 1024.0));
	}

	/** The icon size for list rows. */
	public static int getIconSize(Context ctx) {
		return NdIcon.ICON_DIMENSION_SMALL;
	}

	/** The icon size for a leaderboard's avatars. */
	public static int getAvatarSize(Context ctx) {
		return NdIcon.ICON_DIMENSION_MIDDLE;
	}

	/** The icon size for the user's own portrait. */
	public static int getPortraitSize(Context ctx) {
		return NdIcon.ICON_DIMENSION_BIG;
	}

	/** A friend's remark stands for the nick name. */
	public static String decorateNickName(String uin, String nickName) {
		FriendInfo friend = AccountManager.getInstance().getFriend(uin);
		if (friend != null && friend.getRemark() != null && friend.getRemark().trim().length() > 0) {
			return friend.getRemark();
		}
		return nickName;
	}

	public static String formatUserName(Context ctx, NdUserInfo info) {
		return decorateNickName(info.getUin(), info.getNickName());
	}

	public static String formatUserName(Context ctx, NdStrangerUserInfo info) {
		return decorateNickName(info.getBaseUserInfo().getUin(), info.getBaseUserInfo().getNickName());
	}

	/** Sex, age and place of a stranger, as one line. */
	public static String getStrangerSummary(Context ctx, NdStrangerUserInfo info) {
		StringBuilder sb = new StringBuilder(sexText(ctx, info.getSex()));
		if (info.getAge() > 0) {
			sb.append(' ').append(info.getAge());
		}
		appendArea(ctx, sb, info.getProvince(), info.getCity());
		return sb.toString().trim();
	}

	/** Sex and place of a user, as one line. */
	public static String describeUser(Context ctx, NdUserInfo info) {
		StringBuilder sb = new StringBuilder(sexText(ctx, info.getSex()));
		appendArea(ctx, sb, info.getProvince(), info.getCity());
		return sb.toString().trim();
	}

	/** A friend's line under the name: the emotion (signature). */
	public static String formatSubtitle(Context ctx, NdFriendUserInfo info) {
		return info.getEmotion() == null ? "" : info.getEmotion();
	}

	private static String sexText(Context ctx, NdSex sex) {
		if (sex == NdSex.Male) {
			return ctx.getString(StringRes.sexMale);
		} else if (sex == NdSex.Female) {
			return ctx.getString(StringRes.sexFemale);
		}
		return "";
	}

	private static void appendArea(Context ctx, StringBuilder sb, String province, String city) {
		AreaCsv area = AreaCsv.getInstance(ctx);
		if (province != null && area.getName(province) != null) {
			sb.append(' ').append(area.getName(province));
		}
		if (city != null && area.getName(city) != null) {
			sb.append(area.getName(city));
		}
	}

	/** year-month-day, the parts that are set. */
	public static String formatBirthday(NdUserInfo info) {
		if (info.getBornYear() == null || info.getBornYear().length() == 0) {
			return "";
		}
		return info.getBornYear() + "-" + info.getBornMonth() + "-" + info.getBornDay();
	}

	public static String getDefaultRequestText(Context ctx) {
		return ctx.getString(StringRes.addFriendHint);
	}

	/** A password has 6 to 12 characters. */
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 12;
	}

	/** A message is not blank and at most 140 characters; otherwise the user is told why. */
	public static boolean isValidMessage(Context ctx, String text) {
		if (text == null || text.trim().length() == 0) {
			ToastUtil.show(ctx, StringRes.input_empty);
			return false;
		}
		return text.length() <= 140;
	}
}

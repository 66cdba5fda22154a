package cn.uc.gamesdk.model;

import cn.uc.gamesdk.util.GameLog;

public class SidModel {

	private String sid;

	private long expireTime;

	private static final String TAG = "SidModel";

	public String getSid() {
		return sid;
	}

	/**
	 * Stores the sid and its expiry time; returns false when the sid is
	 * empty or the timeout (in seconds) is not positive.
	 */
	public boolean updateSid(String psid, int timeout) {
		GameLog.debug(TAG, "paramsid:" + (psid != null && psid.length() > 0 ? "***" : psid));
		GameLog.debug(TAG, "paramtimeout:" + timeout);
		boolean b = false;
		if (psid != null && psid.length() > 0 && timeout > 0) {
			this.sid = psid;
			// timeout * 1000 is int arithmetic, so timeouts above 2147483 seconds wrap before
			// being added.
			this.expireTime = System.currentTimeMillis() + (timeout * 1000);
			b = true;
		}
		return b;
	}

	/**
	 * @return the expireTime
	 */
	public long getExpireTime() {
		return expireTime;
	}

	// treated as expired from 10 minutes before the expiry time
	public boolean isExpired() {
		if (sid == null || sid.length() == 0) {
			// 不存在
			return false;
		}
		boolean b = false;
		GameLog.debug(TAG, "cuurent timestamp:" + System.currentTimeMillis()
				+ ",expiredtimestamp:" + expireTime);
		// With a timeout of 3600 seconds, the sid counts as expired 3000 seconds after updateSid.
		if (System.currentTimeMillis() >= (expireTime - 10 * 60 * 1000)) {
			b = true;
		}
		return b;
	}

	/**
	 * expireTime is left as is. isExpired then returns false because the sid is empty.
	 */
	public void clearSid() {
		this.sid = "";
	}
}

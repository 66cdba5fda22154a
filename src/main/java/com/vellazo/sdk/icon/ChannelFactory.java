package com.vellazo.sdk.icon;

import java.util.HashMap;

/**
 * Builds each channel once by its key and caches it until clearCache.
 */
public final class ChannelFactory {

	private static final HashMap<String, Channel> cache = new HashMap<String, Channel>();

	/**
	 * null for an unknown key.
	 */
	public static synchronized Channel getChannel(String key) {
		Channel channel = cache.get(key);
		if (null == channel) {
			channel = create(key);
			if (null != channel) {
				cache.put(key, channel);
			}
		}
		return channel;
	}

	public static synchronized void clearCache() {
		cache.clear();
	}

	private static Channel create(String key) {
		if ("jifengquan".equals(key)) {
			return new Channel(key, "机锋券", "机锋券支付", "机锋券支付<br/><small>使用帐户中的机锋券付款</small>", null);
		} else if ("sms".equals(key)) {
			return new Channel(key, "短信支付", "短信支付", "短信支付<br/><small>发送短信付款，费用计入话费</small>", null);
		} else if ("alipay".equals(key)) {
			return new ChargeChannel(key, "支付宝", "支付宝充值", "支付宝<br/><small>淘宝提供的安全支付工具，推荐支付宝用户使用</small>", "alipay");
		} else if ("g".equals(key)) {
			return new ChargeChannel(key, "G币兑换", "G币兑换", "G币兑换<br/><small>60G币兑换1机锋券</small>", null);
		} else if ("phonecard".equals(key)) {
			return new ChargeChannel(key, "电话卡", "电话卡充值", "电话卡<br/><small>移动、联通和电信的话费充值卡</small>", null);
		}
		return null;
	}
}

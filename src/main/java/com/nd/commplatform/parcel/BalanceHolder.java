package com.nd.commplatform.parcel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

/**
 * What the pages keep of the logged-in account between requests: its name, balances, profile and
 * the accounts of other platforms bound to it. clear() forgets all at logout.
 */
public final class BalanceHolder {
	private static BalanceHolder instance;

	private String account;
	private NdVirtualCurrencyBalance currencyBalance;
	private NdUserInfo userInfo;
	private final List<NdThirdAccountTypeInfo> boundAccounts = new ArrayList<NdThirdAccountTypeInfo>();

	public static synchronized BalanceHolder getInstance() {
		if (instance == null) {
			instance = new BalanceHolder();
		}
		return instance;
	}

	public void clear() {
		account = null;
		currencyBalance = null;
		userInfo = null;
		boundAccounts.clear();
		GlobalSettings.balance = null;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/** The platform balance, kept as text for the pay pages. */
	public void setBalance(Double balance) {
		GlobalSettings.balance = balance == null ? null : String.valueOf(balance);
	}

	public NdVirtualCurrencyBalance getCurrencyBalance() {
		return currencyBalance;
	}

	/** The balance in the shop's currency; in the platform's own currency it is the platform balance. */
	public void setCurrencyBalance(NdVirtualCurrencyBalance balance) {
		currencyBalance = balance;
		if (balance != null && balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.PLATFORM) {
			setBalance(balance.getBalance());
		}
	}

	/** Asks for the balance in the shop's currency and keeps it; force asks even when one is kept. */
	public void loadBalance(Context ctx, final NdCallbackListener listener, boolean force) {
		if (currencyBalance != null && !force) {
			if (listener != null) {
				listener.callback(0, currencyBalance);
			}
			return;
		}
		AccountManager.getInstance().queryBalance(ctx, new NdCallbackListener() {
			public void callback(int code, Object data) {
				if (code == 0) {
					currencyBalance = (NdVirtualCurrencyBalance) data;
				}
				if (listener != null && !listener.isDestroy()) {
					listener.callback(code, data);
				}
			}
		});
	}

	public NdUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(NdUserInfo info) {
		userInfo = info;
	}

	/** Asks for the account's profile and keeps it. */
	public void loadUserInfo(final NdCallbackListener listener, Context ctx) {
		AccountManager am = AccountManager.getInstance();
		am.queryUserData(am.getLoginUin(), 7, ctx, new NdCallbackListener() {
			public void callback(int code, Object data) {
				if (code == 0) {
					userInfo = (NdUserInfo) data;
				}
				if (!listener.isDestroy()) {
					listener.callback(code, data);
				}
			}
		});
	}

	/** Asks for the account's portrait. */
	public void loadUserIcon(NdCallbackListener listener, Context ctx) {
		AccountManager am = AccountManager.getInstance();
		am.loadIcon(am.getLoginUin(), userInfo == null ? null : userInfo.getCheckSum(),
				DateUtils.getPortraitSize(ctx), ctx, listener);
	}

	/** Which modules of the profile pages are on: none is switched off here. */
	public void loadModuleSwitches(Context ctx, NdCallbackListener listener) {
		listener.callback(0, new ArrayList());
	}

	public void addAccountType(NdThirdAccountTypeInfo info) {
		boundAccounts.add(info);
	}

	/** The account of another platform bound last, or null. */
	public NdThirdAccountTypeInfo getBindingInfo() {
		return boundAccounts.isEmpty() ? null : boundAccounts.get(boundAccounts.size() - 1);
	}

	/** Whether the user asked not to see this message again: messages are always shown here. */
	public boolean isBlocked(String text) {
		return false;
	}
}

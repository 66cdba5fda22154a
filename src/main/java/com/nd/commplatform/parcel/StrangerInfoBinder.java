/*
 * Adapts one stranger search result, held in the inherited data field, to the user-row binder. The
 * title is the nickname, readIconUrl returns the uin, and the subtitle is a summary built by
 * DateUtils.getStrangerSummary with the owner's context.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdStrangerUserInfo;

final class StrangerInfoBinder extends BaseUserInfoBinder {

	final SearchResultView owner;

	StrangerInfoBinder(SearchResultView owner) {
		this.owner = owner;
	}

	@Override
	public final String readCheckSum() {
		return ((NdStrangerUserInfo) data).getBaseUserInfo().getCheckSum();
	}

	/**
	 * Stores the given value as the checksum that readCheckSum returns.
	 */
	@Override
	public final void applyText(String vipRights) {
		((NdStrangerUserInfo) data).getBaseUserInfo().setCheckSum(vipRights);
	}

	public final String getSummaryText() {
		return DateUtils.getStrangerSummary(owner.getContext(), (NdStrangerUserInfo) data);
	}

	@Override
	public final String readTitle() {
		return ((NdStrangerUserInfo) data).getBaseUserInfo().getNickName();
	}

	@Override
	public final String readIconUrl() {
		return ((NdStrangerUserInfo) data).getBaseUserInfo().getUin();
	}

	@Override
	public final CharSequence readSubtitle() {
		return getSummaryText();
	}

}

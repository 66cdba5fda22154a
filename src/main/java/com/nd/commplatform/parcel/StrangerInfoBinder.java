package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * Adapts NdStrangerUserInfo to a user list item. Every accessor casts item, so it must be that
 * type. Values come from its base user info, and the description is the stranger summary.
 */
final class StrangerInfoBinder extends BaseUserInfoBinder {

	final SearchResultView owner;

	StrangerInfoBinder(SearchResultView owner) {
		this.owner = owner;
	}

	@Override
	public final String getCheckSum() {
		return ((NdStrangerUserInfo) item).getBaseUserInfo().getCheckSum();
	}

	@Override
	public final void setCheckSum(String vipRights) {
		((NdStrangerUserInfo) item).getBaseUserInfo().setCheckSum(vipRights);
	}

	public final String getSummaryText() {
		return DateUtils.getStrangerSummary(owner.getContext(), (NdStrangerUserInfo) item);
	}

	@Override
	public final String getNickName() {
		return ((NdStrangerUserInfo) item).getBaseUserInfo().getNickName();
	}

	@Override
	public final String getUin() {
		return ((NdStrangerUserInfo) item).getBaseUserInfo().getUin();
	}

	@Override
	public final CharSequence getDescription() {
		return getSummaryText();
	}

}

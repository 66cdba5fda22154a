/*
 * Row holder for a pay-friend list item. bind shows a FriendInfo's name, description and icon, and
 * clear restores placeholder text and the default icon; both first destroy the icon callback of
 * the earlier bind.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdPayFriendListItem;

public class PayFriendViewHolder extends BaseItemHolder {
	PayFriendData item;
	NdPayFriendListItem itemView;

	protected NdCallbackListener iconCallback;

	public PayFriendViewHolder(NdPayFriendListItem itemView, PayFriendData item) {
		this.itemView = itemView;
		this.item = item;
	}

	private void cancelIconLoad() {
		if (iconCallback != null) {
			iconCallback.destroy();
			iconCallback = null;
		}
	}

	public void clear() {
		cancelIconLoad();

		item.setData((FriendInfo) null);
		itemView.nameView.setText(StringRes.defaultTitle);
		itemView.descriptionView.setText("");
		resetIcon();
	}

	public void bind(FriendInfo friendInfo) {
		cancelIconLoad();

		item.setData(friendInfo);
		itemView.nameView.setText(item.getName());
		itemView.descriptionView.setText(item.getDescription());
		loadIcon(item.getIconUrl(), item.getIconCheckSum());
	}

	/**
	 * The default icon shows until the callback replaces it. Without a URL no request is made, and
	 * a null checksum is replaced before the request. The callback is kept so the next bind or
	 * clear can destroy it.
	 */
	protected void loadIcon(String iconUrl, String checksum) {
		resetIcon();

		if (iconUrl == null)
			return;

		if (checksum == null)
			checksum = "";

		AccountManager mgr = AccountManager.getInstance();
		iconCallback = new PayFriendIconCallback(this);

		mgr.loadIcon(iconUrl, checksum, DateUtils.getIconSize(itemView.getContext()), itemView.getContext(), iconCallback);
	}

	protected void resetIcon() {
		itemView.iconView.setImageResource(DrawableIds.defaultIcon);
	}
}

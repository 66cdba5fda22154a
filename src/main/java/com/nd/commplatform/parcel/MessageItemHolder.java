/*
 * Row holder for a message list item. bind fills the title, name, subtitle, flag and icon from a
 * model wrapping the row's data; clear puts back placeholder text and the default icon. Both first
 * destroy the icon callback of an earlier bind.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageItemHolder extends BaseItemHolder {
	protected MessageItemModel item;
	protected NdMessageListItem itemView;
	protected NdCallbackListener iconCallback;

	public MessageItemHolder(NdMessageListItem itemView, MessageItemModel item) {
		this.itemView = itemView;
		this.item = item;
	}

	/**
	 * Rows 0, 2 and 4 share one background and odd rows the other, so the adapter must set the
	 * position before bind or clear.
	 */
	private void updateBackground() {
		if (getPosition() % 2 == 0) {
			itemView.setBackgroundResource(DrawableIds.listItemBgEven);
		} else {
			itemView.setBackgroundResource(DrawableIds.listItemBgOdd);
		}
	}

	private void cancelIconLoad() {
		if (iconCallback != null) {
			iconCallback.destroy();
			iconCallback = null;
		}
	}

	protected void resetIcon() {
		itemView.iconView.setImageResource(DrawableIds.defaultIcon);
	}

	public void bind(Object data) {
		cancelIconLoad();

		item.setData(data);
		itemView.titleView.setText(item.getTitle());
		itemView.nameView.setText(item.getName());
		itemView.subtitleView.setText(item.getSubtitle());
		itemView.flagView.setVisibility(item.isFlagged() ? View.VISIBLE : View.INVISIBLE);
		this.updateBackground();
		this.loadIcon(item.getIconUrl(), item.getIconCheckSum());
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
		iconCallback = new MessageIconCallback(this);

		mgr.loadIcon(iconUrl, checksum, DateUtils.getIconSize(itemView.getContext()), itemView.getContext(), iconCallback);
	}

	public void clear() {
		cancelIconLoad();

		item.setData(null);
		itemView.titleView.setText(StringRes.defaultTitle);
		itemView.nameView.setText("");
		itemView.subtitleView.setText("");
		itemView.flagView.setVisibility(View.INVISIBLE);

		this.updateBackground();
		this.resetIcon();
	}
}

package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.widget.NdUserListItem;

/**
 * Shows one item in a user row: the binder reads the item's title, line and icon; the icon is
 * fetched, and its new checksum handed back to the binder.
 */
public class UserItemHolder extends BaseItemHolder {
	final NdUserListItem itemView;
	final BaseUserInfoBinder binder;
	private NdCallbackListener iconCallback;

	public UserItemHolder(NdUserListItem itemView, BaseUserInfoBinder binder) {
		this.itemView = itemView;
		this.binder = binder;
		itemView.setTag(this);
	}

	public void bind(Object item) {
		binder.setData(item);
		setLoaded(true);
		itemView.nameView.setText(binder.getTitle());
		itemView.descView.setText(binder.getSubtitle());
		loadIcon();
	}

	private void loadIcon() {
		if (iconCallback != null) {
			iconCallback.destroy();
		}
		iconCallback = new NdCallbackListener() {
			public void callback(int code, Object data) {
				NdIcon icon = (NdIcon) data;
				Bitmap img = icon == null ? null : icon.getImg();
				if (code == 0 && img != null) {
					itemView.iconView.setImageBitmap(img);
					binder.setTextIfPresent(icon.getCheckSum());
				}
			}
		};
		AccountManager.getInstance().loadIcon(binder.getIconUrl(), binder.getIconCheckSum(),
				DateUtils.getIconSize(itemView.getContext()), itemView.getContext(), iconCallback);
	}

	/** Empties the row: no item, no pending icon, the default icon. */
	public void reset() {
		if (iconCallback != null) {
			iconCallback.destroy();
			iconCallback = null;
		}
		binder.setData(null);
		setLoaded(false);
		itemView.nameView.setText(null);
		itemView.descView.setText(null);
		itemView.iconView.setImageResource(DrawableIds.defaultIcon);
	}

	/** The row waits for its item. */
	public void showLoading() {
		itemView.nameView.setText(StringRes.rank_loading);
	}

	/** Only a row showing its item reacts to a click. */
	public boolean isClickable() {
		return isLoaded();
	}
}

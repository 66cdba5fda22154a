/*
 * Fills one NdActivityUserView for an ActivityUser with two chained requests. bindView shows the
 * entry's nickname at once and asks AccountManager for user data. When UserInfoCallback succeeds,
 * it stores the NdUserInfo, makes the view clickable, updates the name and subtitle, and only then
 * calls loadIcon, which needs that info's checksum. IconCallback sets the avatar and saves the
 * returned checksum on both objects.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.widget.NdActivityUserView;

public class UserViewHolder implements View.OnClickListener {

	private static final String TAG = "NdActivityUserViewHolder";


	NdActivityUserView view;
	ActivityUser userItem;
	/**
	 * Null until UserInfoCallback succeeds. loadIcon and refreshInfoViews dereference it, so they
	 * may run only after that.
	 */
	NdUserInfo userInfo;

	public UserViewHolder(NdActivityUserView view, ActivityUser item) {
		this.view = view;
		userItem = item;
	}

	private void showNickName() {
		String nickname;
		nickname = userItem.getNickName();
		if (nickname != null) {

			view.nameView.setText(nickname);
		}
	}

	private void onAvatarClick() {
		String liuuin;
		liuuin = userItem.getUin();
		// Open the user's profile page.
		ProfileRouter.openProfile(liuuin);
	}

	public void bindView() {
		AccountManager accountManager;
		UserInfoCallback listener;

		showNickName();
		accountManager = AccountManager.getInstance();
		listener = new UserInfoCallback(this);
		accountManager.queryUserData(userItem.getUin(), 5, view
				.getContext(), listener);

	}

	public void onClick(View v) {
		onAvatarClick();
	}

	final void loadIcon() {
		AccountManager accountManager;
		IconCallback callback;

		accountManager = AccountManager.getInstance();
		callback = new IconCallback(this);

		accountManager.loadIcon(userItem.getUin(), userInfo.getCheckSum(),
				DateUtils.getIconSize(view.getContext()), view.getContext(),
				callback);
	}

	/**
	 * The entry's own nickname wins; the fetched nickname is used only when the entry has none.
	 */
	final void refreshInfoViews() {
		// displayNameView
		if (null == userItem.getNickName()) {
			view.nameView.setText(userInfo.getNickName());
		}

		// emotionView
		view.subtitleView.setText(userInfo.getEmotion());
	}

	static final class IconCallback extends NdCallbackListener {

		final UserViewHolder holder;

		IconCallback(UserViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void callback(int error, Object o) {
			onIconLoaded(error, (NdIcon) o);
		}

		public final void onIconLoaded(int requestCode, NdIcon icon) {
			// A null icon, or one with no bitmap, changes nothing. The request code is not
			// checked.
			if (icon == null) {
				return;
			}

			Bitmap iconBitmap;
			iconBitmap = icon.getImg();
			if (iconBitmap != null) {
				holder.userInfo.setCheckSum(icon.getCheckSum());
				holder.userItem.setChecksum(icon.getCheckSum());
				holder.view.avatarView.setImageBitmap(iconBitmap);
			}
		}

	}

	static final class UserInfoCallback extends NdCallbackListener {
		final UserViewHolder holder;

		UserInfoCallback(UserViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void callback(int requestCode, Object o) {
			onUserInfoLoaded(requestCode, (NdUserInfo) o);
		}

		public final void onUserInfoLoaded(int requestCode, NdUserInfo info) {
			// On failure, no click listener is attached, so tapping the view opens no profile.
			if (null == info || requestCode != 0) {
				Log.d(TAG, "get user info fail.");
				return;
			}

			holder.userInfo = info;
			holder.view.setOnClickListener(holder);
			holder.refreshInfoViews();
			holder.loadIcon();
		}

	}

}

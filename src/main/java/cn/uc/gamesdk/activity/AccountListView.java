/*
 * Adapter that shows each saved account of the current type as a row in the login drop-down. Rows
 * are recycled with a LoginItemViewCache stored in the view tag, and each row's delete icon
 * carries its position so AccountDeleteClickListener can remove that account.
 */
package cn.uc.gamesdk.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;
import cn.uc.gamesdk.model.StoredAccount;

class AccountListView extends BaseAdapter {
	final LoginActivity activity;
	private Context context;

	public AccountListView(
			final LoginActivity loginactivity, final Context context1) {
		super();
		activity = loginactivity;
		context = context1;
	}

	@Override
	public int getCount() {
		// Counts straight from the store, so the adapter must be notified after any change to the
		// stored accounts.
		return activity.accountStore.getCurrentAccounts().size();
	}

	@Override
	public Object getItem(final int i) {
		// Returns null for every position; getView reads each account from the store itself.
		return null;
	}

	@Override
	public long getItemId(final int i) {
		return 0L;
	}

	@Override
	public View getView(final int position, final View converView,
			final ViewGroup viewgroup) {
		View view = converView;
		LoginItemViewCache itemcache;
		final LayoutInflater inflater;
		// Only a fresh view is inflated and given a cache; a recycled view reuses the cache
		// already in its tag.
		if (view == null) {
			if (activity.layoutMode
					.equals(UCLayoutMode.DialogStyle)) {
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(
						R.layout.uc_listview_username, null);
			} else {
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(
						R.layout.uc_listview_usernamefull, null);
			}

			itemcache = new LoginItemViewCache();
			itemcache.mTextView = ((TextView) view
					.findViewById(R.id.textView1));
			view.setTag(itemcache);
		} else {
			itemcache = (LoginItemViewCache) view
					.getTag();
		}
		itemcache.mTextView
				.setText(((StoredAccount) activity.accountStore
						.getCurrentAccounts().get(position)).getOrderId());

		final ImageView imageDelView = (ImageView) view
				.findViewById(R.id.imageDelView1);
		// The icon is set up only when the inflated layout holds it, and its position is rewritten
		// on every bind because a recycled view can come back at another position.
		if (imageDelView != null) {
			imageDelView.setTag(R.id.delbtnevent, Integer.valueOf(position));
			imageDelView
					.setOnClickListener(new AccountDeleteClickListener(this));
		}

		return view;
	}

}

package com.nd.commplatform.parcel;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.widget.NdCategoryPlusImageItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;

/**
 * Page 108: the application's leaderboards (ndGetLeaderBoard's list), a row each; a row opens that
 * leaderboard for the user (page 109). With none, the list's blank view says so.
 */
public class LeaderBoardPage extends NdFrameInnerContent {
	private static final int BUNDLE_ID = 3008;
	String uin;
	NdListBlankView blankView;
	ListView listView;

	public LeaderBoardPage(Context context) {
		super(context);
	}

	public static void openLeaderBoard(String uin, int appId) {
		MessageBundle bundle = new MessageBundle(BUNDLE_ID);
		bundle.put("uin", uin);
		PageRouter.openPage(108, bundle);
	}

	@Override
	protected void initTitleBar() {
		title = getContext().getString(StringRes.leaderboard_title);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		blankView = (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
		content.addView(blankView);
		listView = new ListView(getContext());
		content.addView(listView);
		return content;
	}

	@Override
	protected void onShow(boolean firstShow, int index) {
		if (!firstShow) {
			return;
		}
		uin = (String) PageRouter.getMessage(BUNDLE_ID).get("uin");
		PageRouter.removeMessage(BUNDLE_ID);
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				showLoading(false);
				if (code != 0) {
					ToastUtil.showError(this, getContext(), code);
					return;
				}
				showLeaderBoards((List<NdRankInfo>) data);
			}
		};
		addCallback(listener);
		showLoading(true);
		AccountManager.getInstance().queryNotices(AccountManager.getInstance().getAppId(), getContext(), listener);
	}

	void showLeaderBoards(final List<NdRankInfo> boards) {
		blankView.setMessage(StringRes.leaderboard_empty);
		blankView.setVisibility(boards.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setAdapter(new ArrayAdapter<NdRankInfo>(getContext(), 0, boards) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				NdCategoryPlusImageItem item = new NdCategoryPlusImageItem(getContext(), null);
				new LeaderBoardCategoryHolder(item).bind(getItem(position));
				return item;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LeaderboardSwitcherView.launchLeaderboard(boards.get(position).getLeaderBoardId(), uin);
			}
		});
	}
}

/*
 * Shows the user's virtual currency balance as a list header above a paged list of products that
 * can be bought. sendFeed and sendFeedFromContext store app id, category, feed type and package id
 * in message 7060 and open page 605. On a forward show, restoreArguments reads and removes that
 * message, then loadBalance fetches the balance. Only a successful, non-null result starts the
 * list and the app-message request. ListLoader calls back through ListCallback to inflate and bind
 * the header, items, empty view and footer, and calls requestPage for each page. The balance field
 * must be set before items are bound or clicked, because bindProduct and buyProduct read its
 * currency.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class VirtualCurrencyView extends NdFrameInnerContent implements
		LeaderboardSwitchCallback, ListCallback {

	/**
	 * The same keys are written by both launch helpers and read by restoreArguments, so they have
	 * to stay identical on both sides.
	 */
	public static final String KEY_APP_ID = "appId";
	public static final String KEY_CATE_ID = "cateId";
	public static final String KEY_FEED_TYPE = "feedType";
	public static final String KEY_PACKAGE_ID = "packageId";

	private ListView listView;
	private NdListBlankView blankView;

	/**
	 * initList starts it only after a balance has loaded; before that it holds no pages.
	 */
	ListLoader listController = new ListLoader();
	private PageConfig pageConfig = new PageConfig();

	private int appId = 0;
	private String categoryId;
	private int packageId;
	private int feedType = 0;

	/**
	 * Set by a successful loadBalance, or on return from the cache in BalanceHolder; read by the
	 * header subtitle, bindProduct and buyProduct.
	 */
	NdVirtualCurrencyBalance balance;
	/**
	 * Created by the first bindItem call with a header view from inflateHeader; later calls with
	 * null only rebind it.
	 */
	UserItemHolder itemLoader;

	public VirtualCurrencyView(Context context) {
		super(context);
	}

	public VirtualCurrencyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initTitleBar() {
		showTitleBar = true;
		showContent = true;
		title = super.getContext().getString(StringRes.goodsListTitle);
		showRightButton = false;
		showBottomBar = false;
		showBottomBar = false;
	}

	public static void sendFeed(int appId, String categoryId, int feedType,
			int packageId) {
		// Message 7060 is removed by restoreArguments once read, so each opening consumes the
		// arguments from the latest launch.
		MessageBundle args = new MessageBundle(7060);
		args.put(KEY_APP_ID, appId);
		args.put(KEY_CATE_ID, categoryId);
		args.put(KEY_FEED_TYPE, feedType);
		args.put(KEY_PACKAGE_ID, packageId);
		PageRouter.openPage(605, args);
	}

	public static void sendFeedFromContext(Context context, int appId, String categoryId, int feedType, int packageId) {
		MessageBundle args = new MessageBundle(7060);
		args.put(KEY_APP_ID, appId);
		args.put(KEY_CATE_ID, categoryId);
		args.put(KEY_FEED_TYPE, feedType);
		args.put(KEY_PACKAGE_ID, packageId);
		// Differs from sendFeed only in passing an explicit context and -1 to the router.
		PageRouter.openPage(context, -1, 605, args);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.goodsListContent, null);
	}

	@Override
	protected void initContentView(View contentView) {
		listView = (ListView) contentView.findViewById(IdRes.goodsList);
	}

	@Override
	protected void onShow(boolean forward, int withAnim) {
		if (forward) {
			// A forward show reads fresh arguments and reloads the balance from the server;
			// everything else waits for that callback.
			restoreArguments();
			loadBalance();
		} else {
			// When returning, the cached balance replaces the field only if one exists; otherwise
			// the previous balance is kept.
			NdVirtualCurrencyBalance balance = BalanceHolder.getInstance().getCurrencyBalance();
			if (balance != null) {
				this.balance = balance;
			}

			// Rebinds the existing header with the current balance, then reloads the list pages.
			bindItem(null);
			listController.refresh();
		}
	}

	private void bindItem(NdUserListItem convertView) {
		if (convertView == null && itemLoader != null) {
			itemLoader.bind(balance);
		} else {
			itemLoader = new UserItemHolder(convertView,
					new BaseUserInfoBinder() {
						// Each holder gets its own binder, so this text is kept per header;
						// whatever the holder passes to applyText comes back from readCheckSum.
						private String cachedText = null;

						@Override
						public final String readCheckSum() {
							return cachedText;
						}

						@Override
						public final void applyText(String text) {
							cachedText = text;
						}

						@Override
						public final String readTitle() {
							return AccountManager.getInstance().getNickname();
						}

						@Override
						public final String readIconUrl() {
							return AccountManager.getInstance().getLoginUin();
						}

						@Override
						public final CharSequence readSubtitle() {
							SpannableStringBuilder ssb = new SpannableStringBuilder();
							ssb.append(getContext().getString(StringRes.balanceLabel));

							// Only the number is coloured: with balance 12.5 the number reads
							// "12.50", start is the label's length and end falls just before the
							// unit and name.
							int start = ssb.length();
							ssb.append(new DecimalFormat("0.00").format(balance
									.getBalance()));

							int end = ssb.length();
							ssb.append(balance.getCurrency().getUnit());
							ssb.append(balance.getCurrency().getName());

							ssb.setSpan(
									new ForegroundColorSpan(getContext()
											.getResources().getColor(
													ColorIds.balanceHighlight)), start, end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							return ssb;
						}
					});
			itemLoader.bind(balance);
		}
	}

	private void showMessage(String message) {
		if (!isBlockedText(message)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			// Line feeds become spaces and carriage returns become U+FEFF before display; text
			// that BalanceHolder reports as blocked shows no dialog.
			builder.setMessage(
					message.replace('\n', ' ').replace('\r', '\uFEFF'))
					.setPositiveButton(StringRes.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			builder.setCancelable(true);
			builder.show();
		}

	}

	final void initList() {
		// The header provider is set before init so the list can build its header, and refresh
		// asks for the first page through requestPage.
		listController.setHeaderProvider(this);
		listController.init(super.getContext(), listView, this, pageConfig);
		listController.refresh();
	}

	/**
	 * Fetches an app message for appId; a non-empty message opens a one-button dialog, while an
	 * error shows a toast.
	 */
	final void loadProductInfo() {
		NdCallbackListener callback = new NdCallbackListener() {
			public final void onProductInfoLoaded(int err, String message) {
				showLoading(false);
				if (err != 0) {
                    ToastUtil.showError(this, getContext(), err);
				} else {
					if (message != null && message.length() != 0) {
						showMessage(message);
					}
				}
			}

            @Override
            public final void callback(int err, Object data) {
                onProductInfoLoaded(err, (String) data);
            }
        };

		addCallback(callback);
		showLoading(true);
		AccountManager.getInstance().loadAppMessage(appId, getContext(), callback);
	}

	private void updateBlankView(boolean isEmpty) {
		if (blankView != null) {
			// Clearing the list's own empty view leaves blankView's visibility to this method
			// alone.
			listView.setEmptyView(null);
			if (!isEmpty) {
				blankView.setVisibility(View.INVISIBLE);
			} else {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) blankView
						.getLayoutParams();
				// The blank view is shown only once it has layout params, and setting them again
				// triggers a relayout.
				if (lp != null) {
					blankView.setVisibility(View.VISIBLE);
					blankView.setMessage(StringRes.goodsListEmpty);
					blankView.setLayoutParams(lp);
					blankView.invalidate();
				}
			}
		}
	}

	private void restoreArguments() {
		MessageBundle datas = PageRouter.getMessage(7060);
		if (datas != null) {
			// A missing key keeps the current value (0 by default for the integers), but
			// categoryId becomes null when absent.
			Integer iValue = (Integer) datas.get(KEY_APP_ID);
			if (iValue != null) {
				appId = iValue;
			}
			categoryId = (String) datas.get(KEY_CATE_ID);

			Integer fValue = (Integer) datas.get(KEY_FEED_TYPE);
			if (fValue != null) {
				feedType = fValue;
			}

			Integer pValue = (Integer) datas.get(KEY_PACKAGE_ID);
			if (pValue != null) {
				packageId = pValue;
			}
		}
		// The message is removed even when it was missing, so a later forward show cannot reuse
		// old arguments.
		PageRouter.removeMessage(7060);
	}

	private boolean isBlockedText(String text) {
		return BalanceHolder.getInstance().isBlocked(text);
	}

	private void loadBalance() {
		NdCallbackListener callbackListener = new NdCallbackListener() {
			public final void onBalanceLoaded(int err,
					NdVirtualCurrencyBalance balance) {
				// An error or a null balance hides the blank view and leaves the list
				// uninitialised.
				showLoading(false);
				if (err != 0) {
					hideBlankView();
                    ToastUtil.showError(this, getContext(), err);
				} else {
					if (balance == null) {
						hideBlankView();
					} else {
						VirtualCurrencyView.this.balance = balance;

						initList();
						loadProductInfo();
					}
				}
			}

            @Override
            public final void callback(int err, Object data) {
                onBalanceLoaded(err, (NdVirtualCurrencyBalance) data);
            }
        };
		showLoading(true);
		addCallback(callbackListener);
		BalanceHolder.getInstance().loadBalance(getContext(), callbackListener, false);
	}

	final void hideBlankView() {
		if (blankView != null) {
			blankView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void bindEmptyView(View list, int state) {
		((NdListBlankView) list).setMessage(StringRes.goodsListEmpty);
	}

	@Override
	public void bindLoadMore(View convertView, int loaded, int totalCount,
			boolean loading) {
		((NdListViewFooter) convertView).setLoading(loading);
	}

	@Override
	public void bindHeader(View view, int position, Object data) {
	}

	@Override
	public View inflateEmpty(LayoutInflater inflater) {
		// The reference is kept so updateBlankView and hideBlankView can toggle it; both do
		// nothing until this has run.
		blankView = (NdListBlankView) inflater.inflate(LayoutIds.list_blank_view, null);
		return blankView;
	}

	@Override
	public void showEmpty(View blankView) {
		((NdListBlankView) blankView).setState(0);
	}

	@Override
	public View inflateLoadMore(LayoutInflater chain) {
		return (NdListViewFooter) chain.inflate(LayoutIds.list_footer, null);
	}

	@Override
	public View inflateItem(LayoutInflater chain) {
		return (NdGoodsListItem) chain.inflate(LayoutIds.goodsListItem, null);
	}

	@Override
	public void onItemClick(Object ext, BaseItemHolder item) {
		buyProduct((NdProductInfo) ext, item);
	}

	public void buyProduct(NdProductInfo productInfo, BaseItemHolder item) {
		// The purchase page gets the app id from the arguments and the currency of the loaded
		// balance.
		BuyProductView.launch(appId, productInfo, balance.getCurrency());
	}

	@Override
	public void bindItem(BaseItemHolder item, Object data) {
		bindProduct(item, (NdProductInfo) data);
	}

	public void bindProduct(BaseItemHolder item, NdProductInfo data) {
		NdProductInfo ext = (NdProductInfo) data;
		((GoodsItemPresenter) item).bind(ext, balance.getCurrency());
	}

	@Override
	public void showLoading(BaseItemHolder holder) {
		((GoodsItemPresenter) holder).reset();
	}

	@Override
	public BaseItemHolder createHolder(View goodsListItem) {
		return new GoodsItemPresenter((NdGoodsListItem) goodsListItem);
	}

	@Override
	public View inflateHeader(LayoutInflater inflater) {
		RelativeLayout frame = new RelativeLayout(getContext());
		NdUserListItem convertView = (NdUserListItem) inflater.inflate(
				LayoutIds.user_list_item, null);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 20-unit margins are scaled by screen density, so at density 2.0 the header gets 40
		// pixels above and below.
		rlp.topMargin = (int) (getResources().getDisplayMetrics().density * 20);
		rlp.bottomMargin = rlp.topMargin;
		frame.addView(convertView, rlp);
		convertView.setBackgroundResource(DrawableIds.userItemBackground);
		// This is the call that creates itemLoader for the header.
		bindItem(convertView);
		return frame;
	}

	@Override
	public void requestPage(int pageIndex) {
		final AccountManager frameworkInstance = AccountManager.getInstance();
		NdCallbackListener listener = new NdCallbackListener() {
			public final void onPageLoaded(int err, NdPageList page) {
				// Hands the result to ListLoader first; the blank view is then shown only for a
				// successful page whose total count is 0, and is hidden for errors or a null page.
				listController.loadPage(this, err, page);
				boolean noData = (err == 0 && page != null && page
						.getTotalCount() == 0);
				updateBlankView(noData);
			}

			@Override
			public final void callback(int err, Object data) {
				onPageLoaded(err, (NdPageList) data);
			}
		};

		addCallback(listener);
		NdPagination pagination = new NdPagination();
		// ListLoader counts pages from 0 while the request counts from 1, so pageIndex 0 asks for
		// page 1.
		pagination.setPageIndex(pageIndex + 1);
		pagination.setPageSize(pageConfig.getPageSize());

		frameworkInstance.queryPagedItems(appId, categoryId, feedType, packageId,
				pagination, getContext(), listener);
	}
}

/*
 * Shows a one-to-one chat: the other user's name, avatar and emotion text at the top, the message
 * records as a paged list, and an input that sends new messages. openChatPage stores the user in a
 * message bundle under id 3011 and opens page 113. On the first show, loadUserInfo reads and
 * removes that bundle and starts the avatar and user data requests. Only then is the ListLoader
 * bound with this view as its ListCallback. The page and send listeners are added to the frame's
 * callbacks, and a successful send refreshes the list.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageRecordListItem;

public class PrivateChatView extends NdFrameInnerContent implements ListCallback {
    ImageView avatarView;
    private EditText inputView;
    private ListView messageListView;
    private TextView nickNameView;
    private View profileArea;
    TextView emotionView;
    Button sendButton;
    NdBaseUserInfo userInfo;
    /**
     * The loader and page config are created with the view, but the loader is initialised only in
     * onShow, on the first show.
     */
    ListLoader listHelper = new ListLoader();
    private PageConfig pageState = new PageConfig();

    public PrivateChatView(Context context) {
        super(context);
    }

    public PrivateChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void openChatPage(NdBaseUserInfo userInfo) {
        // The bundle id 3011 and the key "ndBaseUserInfo" must match what loadUserInfo reads and
        // then removes.
        MessageBundle bundle = new MessageBundle(3011);
        bundle.put("ndBaseUserInfo", userInfo);
        PageRouter.openPage(113, bundle);
    }

    /** Opens the chat with the user of that uin and nick name. */
    public static void openChatPage(String uin, String nickName) {
        NdBaseUserInfo userInfo = new NdBaseUserInfo();
        userInfo.uin = uin;
        userInfo.nickName = nickName;
        openChatPage(userInfo);
    }

    /**
     * Disables the send button and turns on the loading state until the reply arrives. Whatever
     * the result code, both are restored and the keyboard hidden.
     */
    private void sendMessage(String message) {
        NdMsgContent content = new NdMsgContent();
        content.setContent(message);
        NdCallbackListener listener = new NdCallbackListener() {
            public final void onSendResult(int code, String result) {
                PrivateChatView.this.showLoading(false);
                PrivateChatView.this.sendButton.setEnabled(true);
                PageRouter.hideSoftInput();
                // A non-zero code shows an error toast; code 0 refreshes the list so the new
                // record can appear.
                if (code != 0) {
                    ToastUtil.showError(this, PrivateChatView.super.getContext(), code);
                } else {
                    PrivateChatView.this.listHelper.refresh();
                }
            }

            @Override
            public final void callback(int code, Object result) {
                onSendResult(code, (String) result);
            }
        };
        addCallback(listener);
        this.sendButton.setEnabled(false);
        showLoading(true);
        AccountManager.getInstance().sendMessage(this.userInfo.getUin(), content, getContext(), listener);
    }

    final void sendInputText() {
        String text = this.inputView.getText().toString();
        // Empty or whitespace-only input is rejected with a toast and left in the field.
        // Otherwise, the field is cleared before the send starts.
        if (text == null || text.trim().equals("".trim())) {
            ToastUtil.show(getContext(), StringRes.input_empty);
            return;
        }
        this.inputView.setText((CharSequence) null);
        sendMessage(text);
    }

    /**
     * Only hides the soft keyboard through PageRouter.
     */
    private void hideLoading() {
        PageRouter.hideSoftInput();
    }

    private void loadUserInfo() {
        // The bundle is removed even when it was missing. With no bundle, userInfo keeps whatever
        // value it held before.
        MessageBundle bundle = PageRouter.getMessage(3011);
        if (bundle != null) {
            this.userInfo = (NdBaseUserInfo) bundle.get("ndBaseUserInfo");
        }
        PageRouter.removeMessage(3011);
        this.nickNameView.setText(this.userInfo.getNickName());
        NdCallbackListener listener = new NdCallbackListener() {
            public final void onIconLoaded(int code, NdIcon icon) {
                // A non-zero code, a null icon or an icon without a bitmap all fall back to the
                // default avatar.
                if (code == 0 && icon != null && icon.getImg() != null) {
                    PrivateChatView.this.avatarView.setImageBitmap(icon.getImg());
                } else {
                    PrivateChatView.this.avatarView.setImageResource(DrawableIds.default_avatar);
                }
            }

            @Override
            public final void callback(int code, Object result) {
                onIconLoaded(code, (NdIcon) result);
            }
        };
        AccountManager.getInstance().loadIcon(this.userInfo.getUin(), this.userInfo.getCheckSum(), DateUtils.getIconSize(getContext()), getContext(), listener);
        NdCallbackListener listener2 = new NdCallbackListener() {
            public final void onEmotionLoaded(int code, NdUserInfo info) {
                // On success, the emotion text is shown; any other code raises an error toast.
                if (code == 0) {
                    PrivateChatView.this.emotionView.setText(info.getEmotion());
                } else {
                    ToastUtil.showError(this, PrivateChatView.super.getContext(), code);
                }
            }

            @Override
            public final void callback(int code, Object result) {
                onEmotionLoaded(code, (NdUserInfo) result);
            }
        };
        AccountManager.getInstance().queryUserData(this.userInfo.getUin(), 4, getContext(), listener2);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.private_chat, null);
    }

    @Override
    protected void initTitleBar() {
        this.showTitleBar = true;
        this.showBackButton = true;
        this.title = getContext().getString(StringRes.chat_title);
        this.showRightButton = false;
        this.showBottomBar = true;
        this.fullScreen = false;
    }

    @Override
    protected void initContentView(View view) {
        this.avatarView = (ImageView) findViewById(IdRes.avatar);
        this.nickNameView = (TextView) findViewById(IdRes.nick_name);
        this.emotionView = (TextView) findViewById(IdRes.emotion);
        // Keeps the emotion text on a single line.
        this.emotionView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        this.inputView = (EditText) findViewById(IdRes.input);
        this.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard. onShow triggers this by clearing the input's
                // focus.
                if (!hasFocus) {
                    PrivateChatView.this.hideLoading();
                }
            }
        });
        this.sendButton = (Button) findViewById(IdRes.send_button);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PrivateChatView.this.sendInputText();
            }
        });
        this.messageListView = (ListView) findViewById(IdRes.message_list);
        this.profileArea = findViewById(IdRes.profile_area);
        this.profileArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Taps made before a user has been loaded are ignored.
                if (PrivateChatView.this.userInfo != null) {
                    ProfileRouter.openProfile(PrivateChatView.this.userInfo.getUin());
                }
            }
        });
    }

    @Override
    public void bindEmptyView(View view, int state) {
        ((NdListBlankView) view).setMessage(StringRes.chat_empty);
    }

    @Override
    public void bindLoadMore(View view, int loaded, int totalCount, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    /**
     * The per-row loading hook does nothing here; the boolean showLoading used while sending is a
     * different, inherited method.
     */
    @Override
    public void showLoading(BaseItemHolder holder) {
    }

    public void bindMessageItem(BaseItemHolder holder, NdTinyMsgInfo msgInfo) {
        ChatItemHolder chatItemHolder = (ChatItemHolder) holder;
        // Records with no message or no sender uin are left unbound, and nothing is bound while no
        // login uin is available.
        if (msgInfo == null || msgInfo.getUin() == null) {
            return;
        }
        String uin = AccountManager.getInstance().getLoginUin();
        if (uin != null) {
            chatItemHolder.setSendTime(msgInfo.getSendTime());
            // Own messages and received ones are shown on different sides.
            if (msgInfo.getUin().equals(AccountManager.getInstance().getLoginUin())) {
                chatItemHolder.setSentContent(msgInfo.getMsgContent().getContent());
            } else {
                chatItemHolder.setReceivedContent(msgInfo.getMsgContent().getContent());
            }
        }
    }

    @Override
    public void bindItem(BaseItemHolder holder, Object item) {
        bindMessageItem(holder, (NdTinyMsgInfo) item);
    }

    public void bindEmptyMessage(NdTinyMsgInfo msgInfo, BaseItemHolder holder) {
    }

    @Override
    public void onItemClick(Object item, BaseItemHolder holder) {
        bindEmptyMessage((NdTinyMsgInfo) item, holder);
    }

    @Override
    protected void onShow(boolean firstShow, int reason) {
        if (firstShow) {
            // loadUserInfo must run before the loader is initialised, because requestPage reads
            // userInfo's uin for every page request.
            loadUserInfo();
            this.listHelper.init(super.getContext(), this.messageListView, this, this.pageState);
            this.listHelper.refresh();
        }
        // Runs on every show. If the input had focus, the focus listener then hides the keyboard.
        if (this.inputView != null) {
            this.inputView.clearFocus();
        }
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public BaseItemHolder createHolder(View view) {
        return new ChatItemHolder((NdMessageRecordListItem) view);
    }

    @Override
    public void requestPage(int pageIndex) {
        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener() {
            public final void onPageLoaded(int code, NdPageList list) {
                PrivateChatView.this.listHelper.loadPage(this, code, list);
            }

            @Override
            public final void callback(int code, Object result) {
                onPageLoaded(code, (NdPageList) result);
            }
        };
        // Registering the listener with the frame comes before the request is made.
        addCallback(listener);
        NdPagination pagination = new NdPagination();
        // Loader page 0 is requested as page 1, and the page size comes from this view's
        // PageConfig.
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(this.pageState.getPageSize());
        accountManager.getMessageRecords(this.userInfo.getUin(), pagination, getContext(), listener);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void showEmpty(View view) {
        ((NdListBlankView) view).setMessageColor(ColorIds.blank_color);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        return (NdMessageRecordListItem) inflater.inflate(LayoutIds.message_record_item, null);
    }
}

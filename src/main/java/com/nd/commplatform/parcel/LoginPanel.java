/*
 * Login screen hosted in the platform frame. When the screen is opened, onShow picks a path by
 * login status. A guest only fetches third-party platforms, a logged-in user goes to loadAccounts,
 * and otherwise autoLogin fetches the account list first and then calls loadAccounts. loadAccounts
 * fills the account and password fields through applyAccounts and triggers fetchPlatforms, which
 * stores the platforms in accountList and draws their icons. The package-level fields (inputs,
 * login button, check box, loginConfig) are shared with the listener classes that handle login,
 * the account dropdown and account removal, and asynchronous work is tied to the frame through
 * addCallback keys.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LoginPanel extends NdFrameInnerContent  {
    
    /**
     * Shared cap: AccountAdapter shows at most this many rows, and showAccountDropdown only
     * preselects a match found within this many entries.
     */
    static final int MAX_VISIBLE_ACCOUNTS = 5;
    
    /**
     * Compared with a platform's getLoginType to choose which page its icon opens.
     */
    private static final int LOGIN_TYPE_ACCOUNT = 1;
    private static final int LOGIN_TYPE_PLATFORM = 2;
    private static final int ACTION_LOAD_ACCOUNTS = 3;
    /**
     * Callback key for the login request; LoginClickListener uses its presence to ignore repeated
     * taps.
     */
    static final int ACTION_LOGIN = 4;
    /**
     * Callback key that AccountAdapter uses for removing a single account.
     */
    static final int ACTION_REGISTER = 5;
    /**
     * Callback key for the clear-all action in showAccountChooser.
     */
    private static final int ACTION_GUEST = 6;
    
    /**
     * Shown in the password field when a stored password exists for the account;
     * LoginClickListener swaps it for the stored password before logging in.
     */
    static final String PASSWORD_MASK = "********";

    /**
     * Saved login settings read in applyAccounts; null when AccountManager returns none, and each
     * place that reads it checks for null first.
     */
    NdLoginConfig loginConfig;

    View loginButton;
    CheckBox autoLoginCheck;

    EditText accountInput;
    EditText passwordInput;

    private View registerButton;
    
    private View switchButton;
    
    /**
     * Holds the third-party platform list, not accounts. Null means platforms have not been
     * fetched yet; after a failed fetch it becomes an empty Vector, so no refetch happens.
     */
    List accountList;
    
    private LinearLayout platformLayout;
    
    private View accountSelector;
    
    private TextView helpView;
    
    private TextView titleView;
    private ImageView logoView;

    /**
     * Last dialog built by either chooser method.
     */
    private AlertDialog dialog;

    
    public LoginPanel(Context context) {
        super(context);
    }
    
    /**
     * Fills the form from a list of account names, in priority order: saved config, then the
     * launching intent's account, then the stored password record. Example: if the saved config
     * names "a" and "a" is in the list, the fields first get "a" and its saved password. If the
     * intent carries "b", the account becomes "b". Finally, since "b" has a stored password, the
     * password field shows PASSWORD_MASK.
     */
    private void applyAccounts(List list) {
        loginConfig = AccountManager.getInstance().getLoginConfig(this.getContext());
        boolean lastAccountMatch = loginConfig != null
        && loginConfig.getUserName() != null
        && -1 != list.indexOf(loginConfig.getUserName());

        // When the saved user is not in the list, the last account is cleared, auto-login is
        // checked and the first listed account, if any, is shown.
        if (lastAccountMatch){
            autoLoginCheck.setChecked(this.loginConfig.isAutoLogin());
            accountInput.setText(loginConfig.getUserName());
            passwordInput.setText(loginConfig.getPassword());            
        }else{
            AccountManager.getInstance().clearLastAccount(getContext());
            autoLoginCheck.setChecked(true);
            if (list.size() > 0) {
                accountInput.setText((CharSequence)list.get(0));
            }
            passwordInput.setText(null);
        }
        
        // An account passed in the current activity's intent overrides whatever was filled above.
        if (PageRouter.getCurrentActivity() != null){
            String t = PageRouter.getCurrentActivity().getIntent().getStringExtra("intent_account");
            if (!TextUtils.isEmpty(t)){
                accountInput.setText(t);
                passwordInput.setText(null);
            }
        }
        // For any non-empty account this step replaces the password set earlier in every branch,
        // so the field ends up showing the mask or nothing.
        if (accountInput.getText() !=null && !TextUtils.isEmpty(accountInput.getText())){
            AccountRecord record = SearchHistory.getStore(getContext()).findByKey(accountInput.getText().toString().trim());
            if (record == null){
                passwordInput.setText("");
            }else if (TextUtils.isEmpty(record.getPassword())){
                passwordInput.setText("");
            }else{
                passwordInput.setText(PASSWORD_MASK);
            }
        }
        clearFocus();
    }
    
    /**
     * Checks only for null or empty strings, account first. With both fields empty, only the
     * account message is shown, and a value made of spaces passes.
     */
    boolean validateInput(String account, String password) {
        boolean ok = false;
        if (account == null || account.length() == 0) {
            ToastUtil.show(getContext(), StringRes.ACCOUNT_EMPTY);
        }
        else if (password == null || password.length() == 0) {
            ToastUtil.show(getContext(), StringRes.PASSWORD_EMPTY);
        }
        else {
            ok = true;
        }
        return ok;
    }
    
    /** Opens the login page in the platform's screen. */
    public static void show() {
        PageRouter.showLogin(false);
    }

    /**
     * Used by the register button listeners in both initViews and initContentView.
     */
    public static void openRegister() {
        PageRouter.openPage( 1004, true, null );
    }
    
    /**
     * @param platforms 第三方平台列表
     */
    private void showPlatformIcons(List platforms) {        
        // With no platforms, the whole icon row is hidden.
        if (platforms == null || platforms.size() == 0){
            findViewById(IdRes.platformContainer).setVisibility(View.GONE);
            return;
        }
        findViewById(IdRes.platformContainer).setVisibility(View.VISIBLE);
        //平台列表容器
        platformLayout.removeAllViews();
        //容器中能容纳的图标数量
        //(屏幕宽度 - Layout左右边距 - 两侧间距) / (平台图标宽度 + 图标左右边距)
        int containerWidth = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels - platformLayout.getPaddingLeft() - platformLayout.getPaddingRight() - (int)getContext().getResources().getDimension(DimenIds.iconMargin) * 2;
        int widthSum = (int)(getContext().getResources().getDimension(DimenIds.iconSize) + getContext().getResources().getDimension(DimenIds.iconSpacing) * 2);
        // Worked example: a 720 px screen with 20 px padding on each side and a 10 px icon margin
        // gives 660 px; 48 px icons with 8 px spacing take 64 px each, so 10 icons fit.
        int iconsPerLine = containerWidth / widthSum;
        //显示平台图标
        int count = platforms.size();
        // When the list overflows, one slot is kept for the "more" icon: 12 platforms with room
        // for 10 gives 9 platform icons plus the more icon. If nothing fits, count becomes -1, the
        // loop adds nothing and only the more icon is shown.
        if (count > iconsPerLine){
            count = iconsPerLine - 1;
        }
        //生成平台图标布局容器
        for (int i = 0; i < count; i++) {
            ImageView item = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutIds.platformIcon, null);
            loadPlatformIcon((NdThirdPartyPlatform)platforms.get(i), item);
            // The platform is kept as the tag so the click handler knows which one was tapped.
            item.setTag(platforms.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)getContext().getResources().getDimension(DimenIds.iconSize), (int)getContext().getResources().getDimension(DimenIds.iconSize));
            platformLayout.addView(item, lp);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MessageBundle mb = new MessageBundle(4002);
                    mb.put("platform",v.getTag());
                    // Platforms of the account login type open one page and all others open
                    // another; both pages receive the platform in the bundle.
                    if ( ((NdThirdPartyPlatform)v.getTag()).getLoginType() == LOGIN_TYPE_ACCOUNT)
                        PageRouter.openPage(1008, mb);
                    else
                        PageRouter.openPage(1012, mb);
                }
            });
        }
        //放不下时显示打开完整列表的图标
        if (count != platforms.size()){
            ImageView item = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutIds.platformIcon, null);
            item.setImageResource(DrawableIds.arrowMore);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)getContext().getResources().getDimension(DimenIds.iconSize), (int)getContext().getResources().getDimension(DimenIds.iconSize));
            platformLayout.addView(item, lp);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MessageBundle mb = new MessageBundle(4001);
                    // The full platform list, including entries that were not drawn, goes to the
                    // page opened by the more icon.
                    mb.put("list", accountList);
                    PageRouter.openPage(1005, mb);
                }
            });            
        }
    }
    
    /**
     * Rebuilds the login form from the orientation-specific layout and rewires every listener;
     * prepare calls it each time. The inputs already in the panel are read before the container is
     * emptied, so text typed earlier carries over to the new fields.
     */
    private void initViews() {

        View view = null;
        if (PageRouter.isLandscape()) {//宽屏
            view = inflate(this.getContext(), LayoutIds.loginWide, null);
        } else {
            view = inflate(this.getContext(), LayoutIds.login, null);
        }                        
        registerButton = view.findViewById(IdRes.registerButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               openRegister();
           }
        });
        switchButton = view.findViewById(IdRes.switchButton);        
        switchButton.setOnClickListener(new SwitchAccountListener(this));        
        loginButton = view.findViewById(IdRes.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        accountInput = (EditText)view.findViewById(IdRes.accountInput);
        // The new view is not attached yet, so this lookup on the panel finds the field that is
        // already shown.
        EditText hidden_accountInput = (EditText)findViewById(IdRes.accountInput);
        accountInput.setText(hidden_accountInput.getText());
        EditTextHelper.attachInput(accountInput);
        accountSelector = view.findViewById(IdRes.accountSelector);
        accountSelector.setOnClickListener(new AccountDropdownListener(this));
        passwordInput = (EditText)view.findViewById(IdRes.passwordInput);
        EditText hidden_passwordInput = (EditText)findViewById(IdRes.passwordInput);
        passwordInput.setText(hidden_passwordInput.getText());
        autoLoginCheck = (CheckBox)view.findViewById(IdRes.autoLoginCheck);
        
        //隐藏原布局, 显示新布局

        findViewById(IdRes.hiddenView).setVisibility(View.GONE);        
                
        platformLayout = (LinearLayout) view.findViewById(IdRes.platformLayout);
        this.helpView = (TextView)view.findViewById(IdRes.helpView);        
        helpView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HelpLauncher.launch(accountInput.getText().toString());
            }           
        });

        // Only after both old inputs have been read is the first child emptied and the new layout
        // put in its place.
        ViewGroup viewGroup = (ViewGroup)this.getChildAt(0);
        viewGroup.removeAllViews();
        viewGroup.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        
        // Guest sessions hide the guest hint and the switch button.
        if (PlatformFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
            view.findViewById(IdRes.guestHint).setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Fetches the account list under callback key 1 and, on success, continues with loadAccounts;
     * an error only shows a toast.
     */
    private void autoLogin() {
        NdCallbackListener callback = new NdCallbackListener() {
            public void callback(int error, Object data) {
                showLoading(false);
                if (error == 0) {
                    loadAccounts();
                } else {
                    ToastUtil.showError(this, getContext(), error);
                }
            }
        };
        showLoading(false);
        addCallback(1, callback, true);
        showLoading(true);
        AccountManager.getInstance().fetchAccountList(this.getContext(), callback);
    }
    
    /**
     * 加载账号列表, 如果没加载就从数据源加载, 并更新用户交互
     */
    final void loadAccounts() {
        //当前缓存是否为有效
        boolean loaded = SearchHistory.isLoaded();
        // With a valid cache, platforms are fetched every time and the form is filled from the
        // cached history right away.
        if (loaded) {
            //第三方登陆方式
            fetchPlatforms();
            //历史列表处理
            List data = SearchHistory.getHistory();
            applyAccounts(data);
        } else {
            // Without a cache, the list is fetched first; on error the callback returns without a
            // message and leaves the form as it is.
            NdCallbackListener load = new NdCallbackListener() {
                public void onAccountsLoaded(int error, ArrayList accounts) {
                    if (error != 0) {
                        return;
                    }
                    // Platforms are fetched only once here; a non-null accountList, including the
                    // empty one left by a failed fetch, skips the fetch.
                    if (accountList == null) {
                        fetchPlatforms();
                    }
                    if (accounts != null) {
                        applyAccounts(accounts);
                    }
                }
                public void callback(int error, Object data) {
                    onAccountsLoaded(error,(ArrayList)data);
                }
            };
            addCallback(1, load, true);
            AccountManager.getInstance().fetchAccountList(this.getContext(), load);
        }
    }
    
    /**
     * 加载平台信息, 并更新用户交互(登陆方式图标显示)
     */
    final void fetchPlatforms() {
        NdCallbackListener callback = new NdCallbackListener() {
            public void onPlatformsLoaded(int error, List list) {
                showLoading(false);
                if (error == 0) {
                    // The raw list is replaced by the binder's result before drawing, so
                    // accountList holds the bound list.
                    accountList = list;
                    PlatformBinder binder = new PlatformBinder(getContext());
                    accountList = binder.bindPlatforms(getContext(), accountList);
                    showPlatformIcons(accountList);
                } else {
                    // Setting an empty list instead of null marks platforms as fetched, so later
                    // null checks do not retry.
                    accountList = new Vector();
                    ToastUtil.showError(this, getContext(), error);
                }
            }
            public void callback(int error, Object data) {
                onPlatformsLoaded(error,(List)data);
            }
        };
        showLoading(false);
        addCallback(2, callback, true);
        showLoading(true);
        AccountManager.getInstance().fetchPlatformList(getContext(), callback);
    }
    
    /**
     * Shows the account chooser, whose rows come from AccountAdapter and can be deleted one by
     * one. Choosing a row fills the account field and sets the password field to the mask or to
     * empty.
     */
    final void showAccountChooser() {
        PageRouter.hideSoftInput();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(StringRes.ACCOUNT_CHOOSER_TITLE);
        final AccountAdapter adapter = new AccountAdapter(this, getContext(), this,
            LayoutIds.accountRow, IdRes.accountText);
        // The account currently typed gets the check mark.
        adapter.setSelectedAccount(accountInput.getText().toString());
        builder.setSingleChoiceItems(adapter, -1,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A position past the adapter's capped count just closes the dialog.
                    if (which >= adapter.getCount()) {
                        dialog.cancel();
                        return;
                    }
                    String account = accountInput.getText().toString();
                    String checkedAccount = adapter.getAccount(which).toString();
                    // When a different account is chosen, the saved config's password is used only
                    // if the config names that account and saving is on; otherwise the field is
                    // cleared. The stored-record check below sets the field again either way.
                    if(!(loginConfig==null)){
                        if(!(account==null||checkedAccount==null||!checkedAccount.equals(account))){}
                        else{
                            String last = loginConfig.getUserName();
                            String password = loginConfig.getPassword();
                            boolean save = loginConfig.isSavePassword();
                            if(!(last==null)&&last.equals(checkedAccount)&&save&&!(password==null)){
                                passwordInput.setText(password);
                            }
                            else{
                                passwordInput.setText(null);
                            }
                        }
                    }
                    // The helper is detached while the text is set from code and attached again
                    // afterwards, with the cursor moved to the end.
                    EditTextHelper.detachInput(accountInput);
                    accountInput.setText(checkedAccount);
                    accountInput.setSelection(accountInput.getText().length());
                    EditTextHelper.attachInput(accountInput);
                    AccountRecord record = SearchHistory.getStore(getContext()).findByKey(checkedAccount);
                    if (record != null && !TextUtils.isEmpty(record.getPassword())){
                        passwordInput.setText(PASSWORD_MASK);
                    }else{
                        passwordInput.setText("");
                    }
                    dialog.cancel();
                }
            });
        // The clear-all button appears if switching is allowed, registering is not allowed, or
        // guest login is available.
        if (AccountManager.getInstance().canSwitchAccount() 
                || !AccountManager.getInstance().canRegister()
                || AccountManager.getInstance().isGuestAvailable()) {
            builder.setNeutralButton(StringRes.CLEAR_ALL,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            NdCallbackListener callback = new NdCallbackListener() {
                                @Override
                                public void callback(int error, Object data) {
                                    showLoading(false);
                                    // On success the adapter, both fields and the dialog are
                                    // cleared; on error the dialog stays open and a toast is
                                    // shown.
                                    if (error == 0) {
                                        adapter.clear();
                                        accountInput.setText("");
                                        passwordInput.setText("");
                                        dialog.cancel();
                                    } else {
                                        ToastUtil.showError(this, getContext(), error);
                                    }
                                }
                            };
                            addCallback(ACTION_GUEST, callback, true);
                            showLoading(true);
                            AccountManager.getInstance().removeAccount("", getContext(), callback);
                        }
                    });
        }
        builder.setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
            
        });
        dialog = builder.show();
    }
    
    /**
     * 输入框下拉列表
     * 1.获得所有历史账号记录
     * 2.根据数据加载历史记录
     */
    final void showAccountDropdown() {
        // Builds a plain single-choice list from the whole history, which, unlike the chooser, is
        // not capped at MAX_VISIBLE_ACCOUNTS; a null history gives an empty list.
        List list = SearchHistory.getHistory();
        final Vector data = new Vector();
        if (list != null) {
            data.addAll(list);
        }
        PageRouter.hideSoftInput();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(StringRes.ACCOUNT_CHOOSER_TITLE);
        int position = -1;
        String currentAccount = accountInput.getText().toString();
        // Finds the current account's index so it can be preselected.
        if (currentAccount != null) {
            int i = 0;
            for (; i < data.size(); i++) {
                if (currentAccount.equals(data.get(i))) {
                    position = i;
                    break;
                }
            }
        }
        // Matches at index 5 or later are not preselected: with the current account at index 6, no
        // row starts checked.
        if (position >= MAX_VISIBLE_ACCOUNTS) {
            position = -1;
        }
        builder.setSingleChoiceItems((CharSequence[])data.toArray(new CharSequence[data.size()]),
            position, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String account = accountInput.getText().toString();
                    String checkedAccount = data.get(which).toString();
                    if(!(loginConfig==null)){
                        // Same password rule as in showAccountChooser, but no stored-record check
                        // follows here, so the config's saved password itself can end up in the
                        // field.
                        if(!(account==null||checkedAccount==null||!checkedAccount.equals(account))){}
                        else{
                            String last = loginConfig.getUserName();
                            String password = loginConfig.getPassword();
                            boolean save = loginConfig.isSavePassword();
                            if(last!=null&&last.equals(checkedAccount)&&save==true&&password!=null){
                                passwordInput.setText(password);
                            }
                            else{
                                passwordInput.setText(null);
                            }
                        }
                    }
                    accountInput.setText(checkedAccount);
                    dialog.cancel();
                }
            });
        builder.setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog = builder.show();
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        
        // Returns the content container; the form is added to it later in initContentView.
        ViewGroup content = (ViewGroup) inflater.inflate(
            LayoutIds.content, null);

        return content;
    }
    
    @Override
    protected void initTitleBar() {
     // Instead of building a title bar, this resets these inherited frame fields to false or null.
     contentReady = false;
     slideIn = false;
     animationEndAction = null;
     inOpen = false;
     viewStack = null;
     disappearEndState = null;
     exitResult = false;
     backPressed = false;
    }
    
    @Override
    public NdFrameInnerContent prepare(int state) {
        // The form is rebuilt on every prepare, and platforms fetched earlier are redrawn into the
        // new icon row.
        initViews();
        if (accountList != null) {
            showPlatformIcons(accountList);
        }        
        return super.prepare(state);
    }
    
    @Override
    protected void initContentView(View view) {
        
        // First build of the form inside the content view; it wires the same listeners as
        // initViews but copies no text.
        View derivedView = null;
        if (PageRouter.isLandscape()) {
            derivedView = inflate(this.getContext(), LayoutIds.loginWide, null);
        } else {
            derivedView = inflate(this.getContext(), LayoutIds.login, null);
        }

        ((ViewGroup)view).addView(derivedView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        registerButton = view.findViewById(IdRes.registerButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               openRegister();
           }
        });
        
        
        switchButton = view.findViewById(IdRes.switchButton);
        switchButton.setOnClickListener(new SwitchAccountListener(this));
        
        loginButton = view.findViewById(IdRes.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        accountInput = (EditText)view.findViewById(IdRes.accountInput);
        EditTextHelper.attachInput(accountInput);
        accountSelector = view.findViewById(IdRes.accountSelector);
        accountSelector.setOnClickListener(new AccountDropdownListener(this));
        passwordInput = (EditText)view.findViewById(IdRes.passwordInput);
        
        autoLoginCheck = (CheckBox)view.findViewById(IdRes.autoLoginCheck);
        
        //隐藏原布局, 显示新布局

        findViewById(IdRes.hiddenView).setVisibility(View.GONE);        
                
        platformLayout = (LinearLayout) view.findViewById(IdRes.platformLayout);
        this.helpView = (TextView)view.findViewById(IdRes.helpView);        
        helpView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HelpLauncher.launch(accountInput.getText().toString());
            }           
        });
        
        if (PlatformFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
            view.findViewById(IdRes.guestHint).setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }
    }
    
    private void loadPlatformIcon(NdThirdPartyPlatform platform, ImageView view) {
        // The callback is registered without a key and sets the icon bitmap once the request
        // returns.
        LoginIconCallback callback = new LoginIconCallback(this, view, platform);
        this.addCallback(callback);
        // Icons are requested by platform type and checksum.
        AccountManager.getInstance().getPlatformIcon(platform.getType(),
            platform.getCheckSum(), getContext(), callback);
    }

    @Override
    protected void onShow(boolean opened, int state) {
        // Runs on every show, but loading only starts when opened is true.
        clearFocus();
        if (opened) {
            // A guest only needs platforms, a logged-in user has accounts loaded, and anyone else
            // goes through autoLogin, which fetches the list first.
            if (PlatformFacade.getInstance().getLoginStatus() == 
                    NdLoginStatus.GuestLogin) {
                //游客登录
                if (accountList == null) {
                    fetchPlatforms();
                }
            } else if (PlatformFacade.getInstance().isLoggedIn()) {
                loadAccounts();
            } else {
                //未登录需要执行自动登录
                autoLogin();
            }
            List tmp = accountList;
            // Draws icons from an earlier fetch right away; the fetch callbacks draw them again
            // when they return.
            if (accountList != null) {
                showPlatformIcons(accountList);
            }    
        }
    }
    
}

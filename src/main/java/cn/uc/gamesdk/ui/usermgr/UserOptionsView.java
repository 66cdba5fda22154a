/*
 * An account options menu. It shows the current account label, an auto-login checkbox backed by
 * AccountHandler storage, and four rows that each open UserMgrActivity at a different step. The
 * constructor inflates the layout first, then binds the rows, fills the label and loads the
 * checkbox state, since all of these look up inflated views. Values come from the GameConfig
 * singleton each time they are used.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.handler.AccountHandler;
import cn.uc.gamesdk.model.GameConfig;

public class UserOptionsView extends RelativeLayout {

    private Context context;
    /**
     * Created in initAutoLogin in private mode; the checkbox listener uses it to save changes.
     */
    AccountHandler store;

    public UserOptionsView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.uc_usermgr_options, this,
                true);
        bindMenuButtons();
        showAccountName();
        initAutoLogin();

    }

    /**
     * The attribute set is ignored; XML inflation uses the same setup as the code constructor.
     */
    public UserOptionsView(Context context, AttributeSet attrs) {
        this(context);
    }

    private void initAutoLogin() {
        store = new AccountHandler(context, Context.MODE_PRIVATE);
        final CheckBox box = ((CheckBox) findViewById(R.id.checkBoxAutoLogin));
        // The setting is stored per game, keyed by the game name as a string. String.valueOf turns
        // a null name into the text "null", so every unnamed game shares one key.
        box.setChecked(store.isEnabled(String.valueOf(GameConfig.getInstance().getGameName())));
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick fires, the box has already toggled, so isChecked is the new
                // value being saved.
                store.select(String.valueOf(GameConfig.getInstance().getGameName()), box.isChecked());
            }
        });
    }

    private void showAccountName() {
        TextView view = (TextView) findViewById(R.id.accountname);
        // Example: with display name "abc" and timestamp 12345 the label reads "abc(12345)"; with
        // a null or empty name it reads just "12345".
        if (GameConfig.getInstance().getDisplayName() == null || GameConfig.getInstance().getDisplayName().length() == 0) {
            view.setText(String.valueOf(GameConfig.getInstance().getTimestamp()));
        } else {
            view.setText(GameConfig.getInstance().getDisplayName() + "(" + GameConfig.getInstance().getTimestamp() + ")");
        }
    }

    /**
     * Each row starts UserMgrActivity with the extra "cn.uc.gamesdk.UserMgrStep" set to a
     * different value: 1 for the password row, 2 for pay history, 3 for feedback and 4 for about
     * us.
     */
    private void bindMenuButtons() {
        RelativeLayout viewUpPwd = (RelativeLayout) findViewById(R.id.upPwd);
        viewUpPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserMgrActivity.class);
                intent.putExtra(
                        "cn.uc.gamesdk.UserMgrStep",
                        1);
                // NEW_TASK lets startActivity succeed even when the view's context is not an
                // Activity; every row sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        RelativeLayout viewPayHistory = (RelativeLayout) findViewById(R.id.payHistory);
        viewPayHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserMgrActivity.class);
                intent.putExtra(
                        "cn.uc.gamesdk.UserMgrStep",
                        2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        RelativeLayout viewFeedback = (RelativeLayout) findViewById(R.id.feedback);
        viewFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserMgrActivity.class);
                intent.putExtra(
                        "cn.uc.gamesdk.UserMgrStep",
                        3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        RelativeLayout viewAboutUs = (RelativeLayout) findViewById(R.id.aboutus);
        viewAboutUs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserMgrActivity.class);
                intent.putExtra(
                        "cn.uc.gamesdk.UserMgrStep",
                        4);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}

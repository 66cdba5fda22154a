/*
 * Password-change screen: inflates its layout, shows the account name, and wires the update button
 * to UpdatePwdClickListener. It owns the AccountHandler that PasswordUpdateCallback uses to record
 * the new password, the input reader that the listener and callback share, and the loading dialog
 * they show and hide. When the account is bound under its timestamp key, the old-password field is
 * prefilled from the config's extra data.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.handler.AccountHandler;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

public class UpdatePwdView extends LinearLayout {
	Context context;
	
	private LoadingDialog loadingDialog;
	
	private String logTag = "UpdatePwdView";
	
	AccountHandler passwordStore;
	
	public UpdatePwdView(Context ctx) {
		super(ctx);
		
		this.context = ctx;
		
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.uc_usermgr_updatepwd, this, true);
		
		this.initViews();
	}

	public UpdatePwdView(Context ctx, AttributeSet s) {
		this(ctx);
	}
	
	/**
	 * Returns an empty string rather than null when no view has this id.
	 */
	final String readInput(int id) {
		EditText text = (EditText) findViewById(id);
		if (text != null)
			return text.getText().toString();
		return "";
	}
	
	private void initViews() {
		// The store must exist before bindButtons runs, because bindButtons queries it through
		// isPasswordSet.
		this.passwordStore = new AccountHandler(this.context, 0);
		this.showAccountName();
		this.bindButtons();
	}
	
	private void fillInput(int id, String data) {
		EditText text = (EditText) findViewById(id);
		if (text != null)
			text.setText(data);
	}
	
	private void bindButtons() {
		Button btnUpdate = (Button) findViewById(R.id.buttonUpdatePwd);
		btnUpdate.setOnClickListener(new UpdatePwdClickListener(this));
		
		if (this.isPasswordSet()) {
			// 回填旧密码
			this.fillInput(R.id.oldpwd, GameConfig.getInstance().getExtraData());
		}
	}
	
	private boolean isPasswordSet() {
		// The account key is the config timestamp as a decimal string, the same key
		// PasswordUpdateCallback uses.
		return this.passwordStore.isBound(String.valueOf(GameConfig.getInstance().getTimestamp()));
	}

	private void showAccountName() {
		TextView accountName = (TextView) findViewById(R.id.accountname);
		if (GameConfig.getInstance().getDisplayName() == null || GameConfig.getInstance().getDisplayName().length() == 0) {
			accountName.setText(String.valueOf(GameConfig.getInstance().getTimestamp()));
		} else {
			accountName.setText(GameConfig.getInstance().getDisplayName() + "(" + String.valueOf(GameConfig.getInstance().getTimestamp()) + ")");
		}
	}
	
	final void showLoading() {
		loadingDialog = new LoadingDialog(getContext(), "");
		loadingDialog.show();
	}
	
	final void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}

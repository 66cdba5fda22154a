/*
 * Network callback for a password change started by UpdatePwdClickListener, reaching the view
 * through owner.owner. checkStatus parses the reply and hides the loading dialog. onError toasts
 * the reply message. onSuccess stores the new password, records the account, and shows a confirm
 * dialog whose button closes the hosting activity.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.handler.PasswordValidator;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.StoredAccount;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;

import org.apache.http.HttpResponse;

class PasswordUpdateCallback implements ResultCallback {
	final UpdatePwdClickListener owner;
	
	PasswordUpdateCallback(UpdatePwdClickListener owner) {
		this.owner = owner;
	}
	public NetworkResult checkStatus(int requestCode, String body) {
		NetworkStatus status = PasswordValidator.handleLoginResponse(body, this.owner.owner.context);
		this.owner.owner.hideLoading();
		return status;
	}

	public void onError(int statusCode, NetworkResult result) {
		Toast.makeText(this.owner.owner.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(int statusCode, NetworkResult result) {
		// 保存新密码
		String newPass = this.owner.owner.readInput(R.id.newpwd);
		// The new password goes to the token when the log level is 0 and to the extra data when it
		// is 1; at any other level it is stored in neither.
		if (GameConfig.getInstance().getLogLevel() == 0) {
			GameConfig.getInstance().setToken(newPass);
		} else if (GameConfig.getInstance().getLogLevel() == 1) {
			GameConfig.getInstance().setExtraData(newPass);
		}
		
		StoredAccount order = new StoredAccount();
		order.setOrderId(String.valueOf(GameConfig.getInstance().getTimestamp()));
		order.setCpOrderId(newPass);
		
		// updateByName gets the same timestamp string that becomes the record's order id, and only
		// then is the new record saved with flag 0.
		this.owner.owner.passwordStore.updateByName(String.valueOf(GameConfig.getInstance().getTimestamp()));
		this.owner.owner.passwordStore.saveAccount(order, 0);
		
		ConfirmDialog d = new ConfirmDialog(this.owner.owner.context, "", "UC帐号登录密码修改成功!\n请下次使用新密码登录");
		d.setButton1("", new PasswordUpdateOkListener(this, d));
		d.show();
	}

	public Object onPreHandle(int statusCode, HttpResponse response) {
		return null;
	}
}

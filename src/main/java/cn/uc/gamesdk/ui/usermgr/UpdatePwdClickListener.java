/*
 * Password-change button handler: reads both password fields, checks the old one and then the new
 * one, and toasts the first failure's message. Only when both checks pass does it show the loading
 * dialog and send the change request with a PasswordUpdateCallback.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.view.View;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.PasswordValidator;
import cn.uc.gamesdk.model.result.NetworkStatus;

class UpdatePwdClickListener implements View.OnClickListener {
	final UpdatePwdView owner;
	
	UpdatePwdClickListener(UpdatePwdView owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		String newpwd = this.owner.readInput(R.id.newpwd);
		String oldpwd = this.owner.readInput(R.id.oldpwd);
		NetworkStatus p1 = PasswordValidator.checkPassword(oldpwd);
		NetworkStatus p2 = PasswordValidator.checkNewPassword(newpwd);
		if (!p1.isSuccess()) {
			Toast.makeText(this.owner.context, p1.getMessage(), Toast.LENGTH_SHORT).show();
		} else if (!p2.isSuccess()) {
			Toast.makeText(this.owner.context, p2.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			// The loading dialog shown here is hidden in PasswordUpdateCallback.checkStatus.
			this.owner.showLoading();
			SdkApi.changePassword(this.owner.getContext(),
					new PasswordUpdateCallback(this),
					oldpwd, newpwd);
		}
	}
}

package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.api.ClickResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.RegisterResultHandler;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatusTimed;
import cn.uc.gamesdk.serverdata.RegisterData;
import cn.uc.gamesdk.util.GameLog;

import org.apache.http.HttpResponse;

	/**
	 * This is both the register button's listener and the network callback. It passes itself to
	 * SdkApi.registerUser under event code 304.
	 */
	class  RegisterActivity$4 implements ClickResultCallback{
		final RegisterActivity activity;
		
		RegisterActivity$4(RegisterActivity act){
			activity = act;
		}

		@Override
		public NetworkResult checkStatus(int eventCode, String content) {
			NetworkStatusTimed nr = null;
			switch (eventCode) {
			case 304:
				nr = RegisterResultHandler
						.parseRegisterResponse(
								content,
								activity.getApplicationContext(),
								activity.nickname);
				break;
			default:
				nr = new NetworkStatusTimed(
						"错误的处理流程步骤");
				nr.setSuccess(false);
				break;
			}
			return nr;
		}

		@Override
		public Object onPreHandle(int eventCode, HttpResponse response) {
			
			return null;
		}

		@Override
		public void onSuccess(int eventCode, NetworkResult result) {

			// Codes other than 304 are ignored.
			switch (eventCode) {
			case 304:
				// The account id is the parsed result's timestamp.
				activity.userId = ((NetworkStatusTimed) result)
						.getTimestamp();
				// Code -132 sets alphaCode. Any other code clears it.
				if (((NetworkStatusTimed) result).getCode() == -132) {
					activity.alphaCode = true;
				} else {
					activity.alphaCode = false;
				}
				// Close the progress dialog before showing the result, so the two never stack.
				activity.dismissDialog(7);
				activity.showDialog(8);
				break;
			default:
				break;
			}
		
			
		}
		@Override
		public void onError(int eventCode, NetworkResult result) {
			// The server message goes to a toast, and the progress dialog is closed so the form is
			// usable again.
			Toast.makeText(
					activity.getApplicationContext(),
					result.getMessage(),
					Toast.LENGTH_SHORT).show();
			activity.dismissDialog(7);
			GameLog.debug(RegisterActivity.TAG, "error @ : "
					+ eventCode);

			
		}
		@Override
		public void onClick(View v) {
		
			TextView nickTextView = (TextView) activity.findViewById(R.id.nickEditText);
			TextView pwdTextView = (TextView) activity.findViewById(R.id.pwdEditText);

			activity.nickname = nickTextView.getText().toString();
			activity.password = pwdTextView.getText().toString();

			CheckBox agreementCheckBox = (CheckBox) activity.findViewById(R.id.agreementCheckBox);
			boolean checkAgreement = agreementCheckBox.isChecked();
			// Checks run in order and stop at the first failure. The order is agreement, empty
			// fields, nickname length, nickname characters, password length, password characters.
			if (!checkAgreement) {
				Toast.makeText(activity.getApplicationContext(),
						"注册需要同意用户协议！", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.length() == 0 || activity.password.length() == 0) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称或者密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.length() < 2 || activity.nickname.length() > 20) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.indexOf("&") >= 0
					|| activity.nickname.indexOf("*") >= 0
					|| activity.nickname.indexOf("@") >= 0) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.password.length() < 6 || activity.password.length() > 20) {
				Toast.makeText(activity.getApplicationContext(),
						"密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.password.indexOf("&") >= 0
					|| activity.password.indexOf("*") >= 0
					|| activity.password.indexOf("@") >= 0) {
				Toast.makeText(activity.getApplicationContext(),
						"密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else {
				// Show the progress dialog before the request. onSuccess and onError dismiss id 7,
				// and dismissDialog throws for an id that was never shown.
				activity.showDialog(7);
				RegisterData registerData = new RegisterData();
				registerData.setNickName(activity.nickname);
				registerData.setPassword(activity.password);

				SdkApi.registerUser(activity.getApplicationContext(),this, registerData, 304);

			}
			
		}
	}

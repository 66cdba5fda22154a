/*
 * Receives the platform SDK's login result and closes the loading dialog. Unless transitionLocked
 * is already set, it sets the flag, schedules a ResetTask after 5000 ms and acts on the code: 0
 * logs in with the SDK nickname, -12 exits the game, and any other code is toasted.
 */
package com.lorveza;

import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginProcessListener implements OnLoginProcessListener
{
	final KaKa kaKa;
	
	LoginProcessListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final void finishLoginProcess(int code) {
		String res = "";
		KaKa.dismissLoadingDialog();	
		if(KaKa.transitionLocked)
			return;
		KaKa.transitionLocked = true;
		// 定时器
		KaKa.startupTimer.schedule(new ResetTask(), 5000L);
		if(code == 0) {
			kaKa.loginWithAccount(
					NdCommplatform.getInstance().getLoginNickName(), "123456");
        	res = "登录成功";
        }
        else if(code == -12) {
        	KaKa.exitGame();
        }
        else {	
        	res = "登录失败，错误代码：" + code;
        }
        Toast.makeText(KaKa.appContext, res, Toast.LENGTH_SHORT).show();
	}
}

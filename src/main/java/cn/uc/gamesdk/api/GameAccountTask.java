package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.result.NetworkStatusText;
import cn.uc.gamesdk.util.GameLog;

import java.util.HashMap;

/**
 * 自定义登录AsyncTask
 * 
 * 
 */
public class GameAccountTask extends AsyncTask {
	private static final String TAG = "GameAccountTask";
	private ResultCallback callback;
	private Context context;
	private int requestCode;

	public GameAccountTask(Context context, ResultCallback callback,
			int requestCode) {
		this.context = context;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	protected GameUserLoginResult processLogin(String... params) {
		String username = params[0];
		String password = params[1];
		if (CallbackRegistry.getGameUserLogin() != null)
			return CallbackRegistry.getGameUserLogin()
					.process(username, password);
		else
			return null;
	}

	protected void handleLoginResult(GameUserLoginResult loginResult) {
		NetworkStatusText networkStatusCoded = null;
		String atokenKey = "";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (loginResult != null) {
			if (loginResult.isLoginResult() == 0 && loginResult.getSid() != null
					&& loginResult.getSid().length() > 0) {// 成功
				hashMap.put(atokenKey, loginResult.getSid());
				// 网络返回对象
				networkStatusCoded = new NetworkStatusText(0);
				networkStatusCoded.setText(loginResult.getSid());
				GameLog.debug(TAG, "end gameuserlogin success.");
				callback.onSuccess(requestCode, networkStatusCoded);
			} else if (loginResult.isLoginResult() == -201) {
				networkStatusCoded = new NetworkStatusText(-141);
				GameLog.debug(TAG,
						"end gameuserlogin failed with game user auth fail.");
				callback.onError(requestCode, networkStatusCoded);
			} else if (loginResult.isLoginResult() == -202) {
				networkStatusCoded = new NetworkStatusText(context);
				GameLog.debug(TAG,
						"end gameuserlogin failed with game user network fail.");
				callback.onError(requestCode, networkStatusCoded);
			} else if (loginResult.isLoginResult() == -203) {
				networkStatusCoded = new NetworkStatusText("");
				GameLog.debug(TAG,
						"end gameuserlogin failed with other fail.");
				callback.onError(requestCode, networkStatusCoded);
			} else {
				networkStatusCoded = new NetworkStatusText("");
				callback.onError(requestCode, networkStatusCoded);
			}
		} else {
			GameLog.debug(TAG, "end gameuserlogin with null return.");
			networkStatusCoded = new NetworkStatusText("");
			callback.onError(requestCode, networkStatusCoded);

		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return processLogin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((GameUserLoginResult) result);
	}

}

package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.http.DefaultHttpSender;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.serverdata.ServerRequestParams;
import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PacketCodec;

import java.util.HashMap;

/**
 * serverTask
 */
public class ServerTask extends AsyncTask {

	private static final String TAG = "APISDKServerTask";
	private ResultCallback callback;
	private int requestCode ;
	private Context context;

	/**
	 * 使用回调和requestCode 构造一个ServerTask实例
	 * 
	 * @param context
	 * @param callback
	 * @param requestCode
	 */
	public ServerTask(Context context,ResultCallback callback, int requestCode) {
		this.context = context;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	/**
	 * 发送请求
	 * 
	 * @param params
	 * @return
	 */
	protected HashMap postRequest(Object... params) {
		HashMap<String, String> hashMap = null;
		// 发送数据
		DefaultHttpSender httpSender = new DefaultHttpSender(context);

		String urlAddr = (String) params[0];
		ServerRequestParams serverRequestParams = (ServerRequestParams) params[1];

		GameLog.debug(TAG, "post data urlAddr:" + urlAddr);

		byte[] response = httpSender.postBytes(urlAddr,
				CryptoUtil.encryptToBytes(serverRequestParams.toString()),
				serverRequestParams.getService());

		hashMap = new HashMap<String, String>();
		// 接收数据，并处理
		if (PacketCodec.isEncodedPacket(response)) {
			String responceString = CryptoUtil.decryptBytesWithKeysA(response);
			GameLog.debug(TAG, "response String:" + responceString);
			hashMap.put("result", responceString);
			hashMap.put("status", "");
		} else {
			hashMap.put("status", "fail");
		}

		return hashMap;
	}

	/**
	 * 回调处理
	 * 
	 * @param serverTaskResult
	 */
	protected void handleResponse(HashMap serverTaskResult) {
		// 处理结果
		super.onPostExecute(serverTaskResult);
		String result = "";
		if (serverTaskResult.containsKey("result"))
			result = (String) serverTaskResult.get("result");
		// 处理结果
		NetworkResult networkResult = null;
		// 做后续处理
		networkResult = callback.checkStatus(requestCode, result);
		if (networkResult != null) {
			if (networkResult.isSuccess()) {
				callback.onSuccess(requestCode, networkResult);
			} else {
				callback.onError(requestCode, networkResult);
			}
		} else {
			callback.onError(requestCode, networkResult);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return postRequest(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((HashMap) result);
	}
}

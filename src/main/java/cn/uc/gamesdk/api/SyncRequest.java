package cn.uc.gamesdk.api;

import android.content.Context;

import cn.uc.gamesdk.http.DefaultHttpSender;
import cn.uc.gamesdk.serverdata.ServerRequestParams;
import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PacketCodec;

public class SyncRequest {
	 private static String TAG = "APISyncTask";
	 
	 public static String postSync(Context context , String url ,ServerRequestParams params){
		 String result = "";
		 DefaultHttpSender httpSender = new DefaultHttpSender(context);
		 GameLog.debug(TAG,  "post data urlAddr:" + url);
		 GameLog.debug(TAG, "post Data:" + params.toString());
		 byte[] response = httpSender.postBytes(url,
					CryptoUtil.encryptToBytes(params.toString()),
					params.getService());
		 // 接收数据，并处理

			if (PacketCodec.isEncodedPacket(response)) {
				result = CryptoUtil.decryptBytesWithKeysA(response);
				GameLog.debug(TAG, "response String:" + result);
			}
			
			return result;
	 }
	 
	 
}

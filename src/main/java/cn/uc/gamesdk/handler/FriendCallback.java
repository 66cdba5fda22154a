/*
 * Receives the reply to the friend-list request that FriendHandler starts. checkStatus parses the
 * body into the shared static FriendHandler.userInfo and always reports success. onSuccess then
 * reads that same field and passes the list, or a status code, to the callback registered as the
 * pay callback. Errors are only logged.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import org.apache.http.HttpResponse;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.FriendListParser;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.util.GameLog;

final class FriendCallback implements ResultCallback{
	final Context context;
	FriendCallback(Context context){
		this.context = context;
	}
	
	@Override
	public final NetworkResult checkStatus(int type, String result) {
		
		// The parsed reply is stored in a static field so that onSuccess, which runs after
		// checkStatus, can read it.
		FriendHandler.userInfo = new FriendListParser(result);
		
		NetworkStatus status = new NetworkStatus(0,context);
		status.setSuccess(true);
		
		return status;
	}

	@Override
	public final void onError(int type, NetworkResult nr) {
		GameLog.error(FriendHandler.TAG, 
				"getUserfriend fail, code:"+nr.getCode()+",message:"+nr.getMessage(), 
				context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.SDK_API_ERROR_MSG);
	}

	@Override
	public final Object onPreHandle(int type, HttpResponse response) {
		return null;
	}

	@Override
	public final void onSuccess(int type, NetworkResult nr) {
		if(CallbackRegistry.getPayCallback()!=null){
			// Status 0 hands over the list and -11 is passed on with no data. Anything else,
			// including a missing list, becomes -300.
			if(FriendHandler.userInfo.getFriendList()!=null&&FriendHandler.userInfo.getFriendList().getStatus()==0){
				CallbackRegistry.getPayCallback().callback(0, FriendHandler.userInfo.getFriendList());
			}else if(FriendHandler.userInfo.getFriendList()!=null&&FriendHandler.userInfo.getFriendList().getStatus()==-11){
				CallbackRegistry.getPayCallback().callback(-11, null);
			}else{
				CallbackRegistry.getPayCallback().callback(-300, null);
			}
		}
	}

}

/*
 * Starts a friend-list request for the given page index, size and filter. The reply arrives in
 * FriendCallback, which fills userInfo.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.model.FriendListParser;

/**
 * 拉取玩家在当前游戏的关联用户
 */
public class FriendHandler {
	
	static FriendListParser userInfo;
	protected static final String TAG = "UserFriendHandler";
	
	public static void fetchUserFriends(Context context,int index,int size,int filterByFriend){
		FriendCallback rc = new FriendCallback(context);
		SdkApi.getFriends(context, rc,index,size,filterByFriend);
	}
}

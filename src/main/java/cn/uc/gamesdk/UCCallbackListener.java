package cn.uc.gamesdk;

/**
 * 游戏接收SDK结果的回调
 *
 */
public interface UCCallbackListener {
	/**
	 * @param code 状态码，见UCGameSDKStatusCode
	 * @param data 结果数据，按调用不同为String、OrderInfo、Boolean、VipInfo或UCFriendList
	 */
	public void callback(int code, Object data);
}

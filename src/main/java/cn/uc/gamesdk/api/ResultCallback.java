package cn.uc.gamesdk.api;

import cn.uc.gamesdk.model.result.NetworkResult;

import org.apache.http.HttpResponse;

/**
 * 后处理回调
 *
 */
public interface ResultCallback {
	/**
	 * 处理错误结果
	 * @param requestCode
	 * @param result
	 */
	public void onError(int requestCode, NetworkResult result);
	
	/**
	 * 检测返回信息
	 * 
	 * @param requestCode
	 * @param result
	 * @return
	 */
	public NetworkResult checkStatus(int requestCode, String result);
	
	/**
	 * 处理成功结果
	 * @param requestCode
	 * @param result
	 */
	public void onSuccess(int requestCode, NetworkResult result);

	/**
	 * HTTP响应的预处理
	 * @param requestCode
	 * @param httpResponse
	 * @return
	 */
	public Object onPreHandle(int requestCode, HttpResponse httpResponse);
}

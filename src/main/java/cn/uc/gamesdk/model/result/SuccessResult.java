package cn.uc.gamesdk.model.result;

/**
 * 只带状态码的结果，由调用方设置success
 *
 */
public class SuccessResult extends NetworkStatus {

	public SuccessResult(int errorCode) {
		super(errorCode);
	}
}

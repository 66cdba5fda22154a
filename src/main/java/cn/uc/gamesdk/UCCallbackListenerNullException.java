package cn.uc.gamesdk;

/**
 * 回调为null时抛出
 *
 */
public class UCCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public UCCallbackListenerNullException() {
		super("UCCallbackListener is null");
	}
}

/*
 * Checked exception carrying an optional message, with no behaviour of its own.
 */
package cn.uc.gamesdk.util;

public class SdkException extends Exception {

	private static final long serialVersionUid = 0x1L;

	public SdkException() {
		super();
	}

	public SdkException(String message) {
		super(message);
	}
}

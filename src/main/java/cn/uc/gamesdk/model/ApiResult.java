package cn.uc.gamesdk.model;

/**
 * Result holder whose code starts at 0 and whose message and data start as empty strings rather
 * than null.
 */
public class ApiResult {
	private int code = 0;
	private String message = "";
	private String data = "";
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
}

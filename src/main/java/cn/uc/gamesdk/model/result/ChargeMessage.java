package cn.uc.gamesdk.model.result;

import java.io.Serializable;

/**
 * 充值结果，随Intent传给结果页。status 1 为提交成功，-1 为处理中，其他为失败
 *
 */
public class ChargeMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String description;

	public ChargeMessage(NetworkStatusCoded result) {
		this.status = result.getCount();
		this.description = result.getMessage();
	}

	public int getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}

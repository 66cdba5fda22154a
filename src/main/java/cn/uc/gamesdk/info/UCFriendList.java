package cn.uc.gamesdk.info;

import java.util.List;

/**
 * 好友列表
 *
 */
public class UCFriendList {
	private int status;
	private int totalCount;
	private List<UCFriendInfo> entityList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<UCFriendInfo> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<UCFriendInfo> entityList) {
		this.entityList = entityList;
	}
}

/*
 * Serializes a paged friend request: count, page, session id and request type. The ints are
 * written as they are, 0 when unset, with none of the defaults that the pay-order query applies.
 * The sid is put directly, so a null id drops the key instead of sending an empty string.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server获取用户好友需要使用到的数据
 *
 */
public class UserFriendData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataUserFriend";

    /**
     * 用户令牌
     */
    private String sid;

    /**
     * 页码
     */
    private int page;
    /**
     * 每页数量
     */
    private int count;

    /**
     * 请求类型
     */
    private int type;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("count", count);
            json.put("page", page);
            json.put("sid", sid);
            json.put("type", type);
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }
}

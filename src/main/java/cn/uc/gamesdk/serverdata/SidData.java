/*
 * Holds a session id that is sent under the key sid. A null id leaves the key out, because
 * org.json removes keys put with null, and exceptions are ignored.
 */
package cn.uc.gamesdk.serverdata;

import org.json.JSONObject;

/**
 * 向SDK Server请求的data数据，只包括sid
 *
 */
public class SidData implements ServerData {
    private String sid;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", sid);
        } catch (Exception e) {
        }

        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}

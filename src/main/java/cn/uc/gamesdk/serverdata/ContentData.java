/*
 * Wraps one content string under the key content. org.json drops a key that is put with a null
 * value, so an unset content yields an empty object; exceptions are ignored.
 */
package cn.uc.gamesdk.serverdata;

import org.json.JSONObject;

public class ContentData implements ServerData {

    /**
     * 内容
     */
    private String content;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (Exception e) {
        }

        return json;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

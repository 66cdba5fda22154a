/*
 * Carries a feedback submission: the session id, the feedback text and a contact detail, which
 * toJson writes under the keys sid, feedback and contact. Setters may be called in any order
 * before toJson, and nulls become empty strings so the server sees all three keys.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 向SDK Server提交意见反馈需要使用到的数据
 *
 */
public class FeedbackData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataFeedback";

    private String sid;

    /**
     * 反馈意见
     */
    private String feedback;

    /**
     * 联系方式
     */
    private String contact;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }

            if (feedback != null) {
                json.put("feedback", feedback);
            } else {
                json.put("feedback", "");
            }

            if (contact != null) {
                json.put("contact", contact);
            } else {
                json.put("contact", "");
            }
        } catch (Exception e) {
            // Logged only; the caller gets the partial object instead of an exception.
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}

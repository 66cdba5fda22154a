/*
 * Copies the game identifiers (cp id, game id, channel id and server id) from the GameConfig
 * singleton and serializes them under the keys cpId, gameId, channelId and serverId. refresh runs
 * at construction and again in toJson and toString, so output always follows the current
 * GameConfig. As a result, a value given to setServerId is overwritten by the next serialization.
 */
package cn.uc.gamesdk.model;

import android.content.Context;

import org.json.JSONObject;

import cn.uc.gamesdk.util.GameLog;

public class GameParams {
    // cp id
    private int cpId;

    // 游戏id
    private int gameId;

    // 渠道id
    private String channelId;

    private Context context;

    // 服务器id
    private int serverId;

    private static final String TAG = "GameParaModel";

    public GameParams(Context context) {
        this.context = context;
        this.refresh();
    }

    private void refresh() {
        cpId = GameConfig.getInstance().getCpId();
        gameId = GameConfig.getInstance().getGameId();
        channelId = GameConfig.getInstance().getChannelId();
        // A positive server id wins; otherwise the default is used, so serverId 0 with
        // defaultServerId 5 gives 5.
        if (GameConfig.getInstance().getServerId() > 0) {
            serverId = GameConfig.getInstance().getServerId();
        } else {
            serverId = GameConfig.getInstance().getDefaultServerId();
        }
    }

    public int getCpId() {
        return cpId;
    }

    /**
     * @param serverId the serverId to set
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * @return the gameId
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * @return the channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @return the serverId
     */
    public int getServerId() {
        return serverId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Refreshing here makes the JSON reflect the current GameConfig rather than the values
        // seen at construction.
        this.refresh();
        try {
            json.put("cpId", cpId);
            json.put("gameId", gameId);
            json.put("channelId", channelId);
            json.put("serverId", serverId);
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.warn(TAG, e.toString());
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // Builds the same keys as toJson, with the same refresh first.
        this.refresh();
        try {
            json.put("cpId", cpId);
            json.put("gameId", gameId);
            json.put("channelId", channelId);
            json.put("serverId", serverId);
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.warn(TAG, e.toString());
        }
        return json.toString();
    }
}

/*
 * Tells the host lookup whether to use the test environment by writing the boolean as the number 1
 * or 0 under the key debug.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 获取Host需要使用到的数据
 *
 */
public class HostData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataHost";

    /**
     * 是否是测试环境
     */
    private boolean debug;

    /**
     * 调用此构造器，表示将从生产环境获取Host
     */
    public HostData() {
        // Chains to the boolean constructor with false, so toJson sends debug 0 unless
        // setDebug(true) is called later.
        this(false);
    }

    public HostData(boolean debug) {
        this.debug = debug;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (debug) {
                json.put("debug", 1);
            } else {
                json.put("debug", 0);
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

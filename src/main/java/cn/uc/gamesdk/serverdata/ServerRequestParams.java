/*
 * Assembles the full request string sent to the server: a request id, the service name, the
 * service-specific data, and the game and client parameter blocks. A caller constructs it with a
 * context and a service name, may attach a ServerData through setData, and then calls toString to
 * get the JSON text. The client and game parameter objects are static, so every instance shares
 * them, and the constructor creates them only when needed.
 */
package cn.uc.gamesdk.serverdata;

import android.content.Context;

import cn.uc.gamesdk.model.ClientParams;
import cn.uc.gamesdk.model.GameParams;
import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 向SDK Server请求时需要的参数，包括（client、game、service）
 *
 */
public class ServerRequestParams {
    private static final String LOG_TAG = "SDKServerRequestParams";

    /**
     * service的data数据
     */
    private ServerData data;

    /**
     * 请求参数生成时的时间
     */
    private long requestTime;

    /**
     * 服务名称
     */
    private String service;

    /**
     * 客户端参数
     */
    private static ClientParams clientParams;

    /**
     * 游戏参数
     */
    private static GameParams gameParams;

    private Context context;

    public ServerRequestParams(Context context, String service) {
        this.context = context;
        if (clientParams == null) {
            clientParams = new ClientParams(this.context);
        } else if (!clientParams.hasSessionId()) {
            clientParams = new ClientParams(this.context);
        }
        if (gameParams == null) {
            gameParams = new GameParams(this.context);
        }
        this.service = service;
    }

    public String getService() {
        return service;
    }

    public void setData(ServerData data) {
        this.data = data;
    }

    /**
     * 生成网络访问参数
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // The id is the current time in milliseconds and is set again on each toString call,
            // so two calls give different ids only if the clock has moved.
            requestTime = System.currentTimeMillis();
            json.put("id", requestTime);
            json.put("service", service);

            if (data != null) {
                json.put("data", data.toJson());
            } else {
                // Without data the key holds an empty string, not an empty object.
                json.put("data", "");
            }

            if (gameParams != null) {
                json.put("game", gameParams.toJson());
            } else {
                json.put("game", "");
            }

            if (clientParams != null) {
                clientParams.collectDeviceInfo();
                json.put("client", clientParams.toJson());
            } else {
                json.put("client", "");
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json.toString();
    }
}

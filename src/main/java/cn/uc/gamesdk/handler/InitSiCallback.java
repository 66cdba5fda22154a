/*
 * Handles both steps of SDK start-up. Request type 301 obtains a session value (si) and saves it
 * in preferences. Type 302 reads the system config, which sets the server host addresses and the
 * log-upload settings. checkStatus parses each reply and keeps its ServerState in a field.
 * onSuccess chains a 301 success into a 302 request on this same object, and a 302 success marks
 * the owning SidManager ready and reports 0 to the init callback. onError reports -100 to the init
 * callback with the best message it has.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.config.ServerAddresses;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

class InitSiCallback implements ResultCallback {
    /**
     * Holds the state from the latest checkStatus, which onError and onSuccess read. It is null if
     * no reply has been parsed yet, which is why onError checks it.
     */
    private ServerState ss;

    /**
     * Passed unchanged to each SdkApi request this callback issues.
     */
    final boolean fromCallback;
    final SidManager owner;
    final Context context;

    InitSiCallback(SidManager owner, Context context, boolean fromCallback) {
        this.owner = owner;
        this.context = context;
        this.fromCallback = fromCallback;
    }

    @Override
    public NetworkResult checkStatus(int type, String result) {
        boolean success = false;

        ServerResponse sr = new ServerResponse(result);
        ss = sr.getState();

        switch (type) {
            case 302:
                // Only server code 1 is treated as usable data; any other code leaves success
                // false.
                if (sr.getState().getCode() == 1) {
                    JSONObject json = (JSONObject) sr.getData();
                    try {
                        if (json.has("host")) {
                            JSONArray ja = json.getJSONArray("host");
                            for (int i = 0; i < ja.length(); i++) {
                                try {
                                    JSONObject _hj = ja.getJSONObject(i);
                                    if (_hj.has("scope") && _hj.has("url")) {
                                        String _scope = _hj.getString("scope");
                                        String _url = _hj.getString("url");
                                        // Each host entry is matched by scope: "ucid" sets the si
                                        // address and "pay" sets the host address. Entries with an
                                        // empty url are ignored.
                                        if (_scope.equalsIgnoreCase("ucid") && _url.length() > 0) {
                                            ServerAddresses.setSiAddress(_url);
                                        }
                                        if (_scope.equalsIgnoreCase("pay") && _url.length() > 0) {
                                            ServerAddresses.setHostAddress(_url);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    GameLog.warn("SidHandler", e.toString());
                                }
                                // This line is reached for every array element, including ones
                                // that failed to parse or matched no scope, so any non-empty host
                                // array makes the step succeed.
                                success = true;
                            }
                        }
                        if (json.has("log")) {
                            JSONObject logConfig = json.getJSONObject("log");
                            if (logConfig.has("size")) {
                                LogUploader.setMaxLogSize(logConfig.getInt("size"));
                            }
                            if (logConfig.has("upload")) {
                                // Only an upload value of exactly 1 enables uploads; any other
                                // number disables them.
                                LogUploader.setUploadEnabled(1 == logConfig.getInt("upload") ? true : false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GameLog.warn("SidHandler", e.toString());
                    }
                }
            break;
            case 301:
                if (sr.getState().getCode() == 1) {
                    JSONObject body = (JSONObject) sr.getData();
                    if (body.has("si")) {
                        try {
                            String si = body.getString("si");
                            // An empty si is not saved and leaves this step unsuccessful.
                            if (si != null && si.length() > 0) {
                                //保存si
                                PrefUtil.setSessionInfo(context, si);
                                success = true;
                                GameLog.debug("SidHandler", "si value:" + si);
                            } else {
                                success = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            GameLog.warn("SidHandler", e.toString());
                        }
                    }
                }
            break;
        }
        // The server's own code and message go on the result whether or not the step succeeded.
        NetworkStatus nr = new NetworkStatus(ss.getCode(), ss.getMessage(), context);
        nr.setSuccess(success);
        return nr;
    }

    @Override
    public void onError(int type, NetworkResult nr) {
        String msg = "";

        // Prefers the server message parsed in checkStatus and falls back to the network result's
        // message. The message stays empty if neither is available.
        if (ss != null && ss.getMessage() != null && ss.getMessage().length() > 0) {
            msg = ss.getMessage();
        } else if (nr != null) {
            msg = nr.getMessage();
        }
        GameLog.error("SidHandler", "initSiAndHost error:" + msg, context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.SDK_API_ERROR_MSG);
        if (CallbackRegistry.getInitCallback() != null) {
            CallbackRegistry.getInitCallback().callback(-100, "初始化错误:" + msg);
        }
    }

    @Override
    public Object onPreHandle(int type, HttpResponse response) {
        return null;
    }

    @Override
    public void onSuccess(int type, NetworkResult nr) {
        switch (type) {
            case 301:
                // Once the si is saved, this same callback is reused for the config request, so
                // the next reply comes back here with type 302.
                SdkApi.getSystemConfig(context, this, 302, fromCallback);
            break;
            case 302:
                GameLog.debug("SidHandler", "ucid host:" + ServerAddresses.getSiAddress());
                GameLog.debug("SidHandler", "pay host:" + ServerAddresses.getHostAddress());
                // Set only after the config reply succeeds, so sidReady means both the si and the
                // host addresses are in place.
                owner.sidReady = true;

                if (CallbackRegistry.getInitCallback() != null) {
                    CallbackRegistry.getInitCallback().callback(0, ss.getMessage());
                }
            break;
        }
    }
}

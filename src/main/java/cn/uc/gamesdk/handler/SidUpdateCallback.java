/*
 * Handles the reply to a sid refresh started by SidManager.refreshSid. checkStatus stores a new
 * sid and timeout in the shared sid model, or clears the sid on code 11. onSuccess and onError
 * both set the manager's refreshState back to idle, so the next timer tick can try again.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.util.GameLog;

class SidUpdateCallback implements ResultCallback {
    final SidManager owner;
    final Context context;

    SidUpdateCallback(SidManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
	
    @Override
    public NetworkResult checkStatus(int type, String result) {
        boolean success = false;
        GameLog.debug("SidHandler", "sid update response:" + result);
        ServerResponse sr = new ServerResponse(result);
        ServerState state = sr.getState();

        // Code 1 with both sid and timeout present updates the model, and the result of that
        // update becomes the success flag.
        if (state.getCode() == 1) {
            JSONObject json = (JSONObject) sr.getData();
            try {
                String sid = "";
                int timeout = 0;
                if (json.has("sid") && json.has("timeout")) {
                    sid = json.getString("sid");
                    timeout = json.getInt("timeout");
                    success = GameConfig.getInstance().getSidModel().updateSid(sid, timeout);	
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (json.toString().length() > 0) {
                    GameLog.error("SidHandler", json.toString(), context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.PARSE_ERROR_MSG);
                }
            }
        }
        
        // On code 11 the stored sid is cleared rather than updated, and success stays false.
        if(state.getCode() == 11){
            GameConfig.getInstance().getSidModel().clearSid();
        }
        
        // The result always carries code 1; only the success flag reflects this reply.
        NetworkStatus ns = new NetworkStatus(1);
        ns.setSuccess(success);
        return ns;
    }

    @Override
    public void onError(int type, NetworkResult nr) {
        GameLog.error("SidHandler", "Fail to update sid, responsecode:" + nr.getCode() + "@" + nr.getMessage(),
                context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.SDK_API_ERROR_MSG);
        // Resetting to idle here is what lets refreshSid send another request after a failure.
        owner.refreshState = 0;
    }

    @Override
    public Object onPreHandle(int type, HttpResponse response) {
        return null;
    }

    @Override
    public void onSuccess(int type, NetworkResult nr) {
        owner.refreshState = 0;
    }

}

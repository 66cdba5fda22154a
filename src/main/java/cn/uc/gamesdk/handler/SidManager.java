/*
 * Process-wide singleton that sets up the session value and server hosts at start-up and keeps the
 * login sid fresh. initSiAndHost runs the InitSiCallback chain, which sets sidReady. startRefresh
 * launches a RefreshTask thread that calls refreshSid every minute. refreshState lets only one
 * refresh request run at a time, until SidUpdateCallback sets it back to idle.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

public class SidManager {

    /**
     * 当前SidManager是否已经获取到所需的SI和服务器地址
     */
    public boolean sidReady = false;
    private static final String TAG = "SidHandler";
    private static SidManager instance = null;
    private Thread refreshThread;
    /**
     * Holds 0 for idle or 1 for running. It is package-private so SidUpdateCallback can reset it
     * to 0.
     */
    int refreshState;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;

    private SidManager() {

    }

    
    /**
     * 获取SidManager实例
     */
    public static synchronized SidManager getInstance() {
        if (instance == null) {
            instance = new SidManager();
        }
        return instance;
    }

    /**
     * 刷新sid
     */
    final void refreshSid(Context context) {
        SidUpdateCallback rc = new SidUpdateCallback(this, context);

        // A request is sent only when none is pending and the stored sid has expired; otherwise
        // the call does nothing.
        if (refreshState == STATE_IDLE && GameConfig.getInstance().getSidModel().isExpired()) {
            refreshState = STATE_RUNNING;
            GameLog.debug(TAG, "sid refresh @:" + DateUtil.getCurrentDateTime());
            SdkApi.refreshLogin(context, rc, GameConfig.getInstance().getSidModel());
        }
    }

    /**
     * 开启定时更新SID的线程
     */
    public void startRefresh(Context context) {
        if (refreshThread == null) {
            refreshState = STATE_IDLE;
            refreshThread = new Thread(new RefreshTask(this,context));
            refreshThread.start();
        } else {
            if (!refreshThread.isAlive()) {
                refreshState = STATE_IDLE;
                refreshThread.start();
            }
        }

    }

    /**
     * 用于初始化SID和域名<br>
     * 通过访问服务器配置获取Api<br>
     * 若PrefUtil中没有记录则通过访问服务器申请
     */
    public void initSiAndHost(Context context, boolean fromCallback) {
        InitSiCallback callback = new InitSiCallback(this, context, fromCallback);
        //先从prefUtil中获取si
        if (PrefUtil.getSessionInfo(context) != null) {
            SdkApi.getSystemConfig(context, callback, 302, fromCallback);
        } else {
            GameLog.debug(TAG, "begin get si!");
            SdkApi.applySi(context, callback, 301, fromCallback);
        }
    }

}

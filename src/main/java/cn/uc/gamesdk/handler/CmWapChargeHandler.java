/*
 * Runs a mobile-charge flow tied to the phone's subscriber id: find or fetch an account record,
 * obtain a login configuration, then send a charge request and keep its outcome. checkExpiry loads
 * the newest stored account for the current subscriber id, while queryKulStatus builds a fresh
 * account from a server reply. fetchConfig then reuses or downloads the configuration into
 * serverConfig. pay combines account and serverConfig into an encrypted request and stores the
 * code, message and order id for the getters. saveAccount writes the account back, updating the
 * IMSI row when it had expired and inserting otherwise.
 */
package cn.uc.gamesdk.handler;

import android.content.ContentValues;
import android.content.Context;

import cn.uc.gamesdk.config.ServerAddresses;
import cn.uc.gamesdk.db.CmwapInfoDao;
import cn.uc.gamesdk.database.ColumnNames;
import cn.uc.gamesdk.http.DefaultHttpSender;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;
import cn.uc.gamesdk.serverdata.CmccChargeData;
import cn.uc.gamesdk.serverdata.KulQueryData;
import cn.uc.gamesdk.serverdata.ServerRequestParams;
import cn.uc.gamesdk.session.model.AccountInfo;
import cn.uc.gamesdk.session.model.CmwapLoginModel;
import cn.uc.gamesdk.util.CryptoUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PacketCodec;
import cn.uc.gamesdk.util.PhoneInfo;
import cn.uc.gamesdk.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CmWapChargeHandler {

    private static final String TAG = "CmWapChargeHandler";
    /**
     * Columns read for each stored account, with _ID first; passed to queryRecords together with a
     * newest-first sort.
     */
    private static final String[] projection = new String[]{ColumnNames._ID,
            ColumnNames.LAST_UPDATE, ColumnNames.MOBILE_NUM,
            ColumnNames.K_VALUE, ColumnNames.U_VALUE, ColumnNames.L_VALUE,
            ColumnNames.DELAY_DOWN, ColumnNames.DELAY_LOGIN,
            ColumnNames.IMSI, ColumnNames.REFER_URL,
            ColumnNames.DOWN_URL};

    /**
     * Set by checkExpiry when the stored account is over a week old; saveAccount then updates the
     * existing row instead of inserting.
     */
    private boolean expired = false;

    private CmwapInfoDao dbManager = null;
    private Context context;
    private String resultMessage;
    private AccountInfo account;
    private CmwapLoginModel serverConfig;
    private String resultCode;
    private String orderId;

    public CmWapChargeHandler(Context context) {
        dbManager = new CmwapInfoDao(context);
        this.context = context;
    }

    /**
     * Records come newest first, so the first whose trimmed realName equals the subscriber id
     * (ignoring case) is the most recent. A null subscriber id never matches, and null is
     * returned.
     */
    private AccountInfo findRecentAccount() {
        ArrayList allAccts = dbManager.queryRecords(projection,
                ColumnNames.LAST_UPDATE + " DESC");
        String imsiStr = PhoneInfo.getSubscriberId2(context);
        for (Iterator it = allAccts.iterator(); it.hasNext(); ) {
            AccountInfo acctInfo = (AccountInfo) it.next();
            if (acctInfo.getRealName().trim().equalsIgnoreCase(imsiStr)) {
                return acctInfo;
            }
        }
        return null;
    }

    /**
     * Requires account to be set. The cached configuration is reused only when it belongs to the
     * account's email (used as the mobile number) and has not expired. serverConfig takes the
     * cached model even when it fails that test, and fetchConfig then replaces it.
     */
    private boolean needsRefresh() {
        boolean result = true;

        String cachedConfig = PrefUtil.getCmwapLoginInfo(context);
        if (cachedConfig != null) {
            serverConfig = new CmwapLoginModel(cachedConfig, true);
            if (serverConfig.getMobileNum().equals(account.getEmail())
                    && !serverConfig.isExpired()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Needs account (whose userId is the pay key) and serverConfig (mobile number, key, user id)
     * set beforehand, or the dereferences below throw NullPointerException.
     */
    public NetworkStatusCoded pay(float payAmount, PaymentInfo payInfo) {

        ServerRequestParams requestParam = new ServerRequestParams(context,
                "pay.charge.cmcc.pay");
        CmccChargeData cmwapTradeInfo = new CmccChargeData();

        cmwapTradeInfo.setPayAmount(payAmount);
        cmwapTradeInfo.setSid(GameConfig.getInstance().getSidModel().getSid());
        cmwapTradeInfo.setPayKey(account.getUserId());
        cmwapTradeInfo.setPhone(serverConfig.getMobileNum());
        cmwapTradeInfo.setLoginKey(serverConfig.getKey());
        cmwapTradeInfo.setPayUserId(serverConfig.getUserId());
        cmwapTradeInfo.setCallbackInfo(payInfo.getCustomInfo());

        cmwapTradeInfo.setGrade(payInfo.getGrade());
        cmwapTradeInfo.setRoleId(payInfo.getRoleId());
        cmwapTradeInfo.setRoleName(payInfo.getRoleName());

        requestParam.setData(cmwapTradeInfo);
        String requestURL = null;
        String responseStr = "";
        DefaultHttpSender sender = new DefaultHttpSender(context);
        byte[] reqContent = null;

        requestURL = ServerAddresses.getHostAddress();
        // The request string is encrypted before posting. The reply is decrypted only if it passes
        // PacketCodec.isEncodedPacket; otherwise responseStr stays empty and the fallback result
        // below is returned.
        reqContent = CryptoUtil.encryptToBytes(requestParam.toString());
        byte[] respBytes = sender.postBytes(requestURL,
                reqContent, "pay.charge.cmcc.pay");
        if (PacketCodec.isEncodedPacket(respBytes)) {

            responseStr = CryptoUtil.decryptBytesWithKeysA(respBytes);
        }

        NetworkStatusCoded result;
        if (responseStr.length() > 0) {
            ServerResponse resp = new ServerResponse(responseStr);
            this.resultCode = String.valueOf(resp.getState().getCode());
            this.resultMessage = resp.getState().getMessage();
            result = new NetworkStatusCoded(resp.getState().getCode(), resp
                    .getState().getMessage(), context);
            /*call interface success*/
            result.setSuccess(true);
            // Only state code 1 is a completed charge: count becomes 1 and the label becomes the
            // order id, or an empty string if it is absent or unreadable. Any other code gives
            // count 0, though success stays true.
            if (resp.getState().getCode() == 1) {
                JSONObject dataObj = (JSONObject) resp.getData();
                if (dataObj.has("orderId")) {
                    try {
                        this.orderId = dataObj.getString("orderId");
                    } catch (JSONException e) {
                        this.orderId = "";
                        GameLog.warn(TAG, e.toString());
                    }
                } else {
                    this.orderId = "";
                }
                result.setLabel(this.orderId);
                result.setCount(1);
                // store sid
                try {
                    // The session id is refreshed only when a non-empty sid arrives with a
                    // positive timeout; parse errors are only logged.
                    if (dataObj.has("sid") && dataObj.has("timeout")) {
                        int sidTimeout = dataObj.getInt("timeout");
                        String sidValue = dataObj.getString("sid");
                        if (sidValue != null && sidValue.length() > 0 && sidTimeout > 0) {
                            GameConfig.getInstance().getSidModel().updateSid(sidValue, sidTimeout);
                        }
                    }
                } catch (Exception ne) {
                    GameLog.warn(TAG, ne.toString());
                }
            } else {
                result.setCount(0);
            }
        } else {
            // No decodable reply gives a default status with count 0, and resultCode and
            // resultMessage keep their earlier values.
            result = new NetworkStatusCoded(context);
            result.setCount(0);
        }
        return result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns 0 when no account matches the subscriber id, 2 when the last login is over 7 days
     * old, and -1 otherwise; e.g. 8 days is 691,200,000 ms, above the 604,800,000 ms limit, giving
     * 2.
     */
    public int checkExpiry() {
        // step1: find if account exists
        account = findRecentAccount();
        if (account != null) {
            // step2: check expired
            if (System.currentTimeMillis() - account.getLastLoginTime() > (7 * 24 * 3600 * 1000l)) {
                expired = true;
                return 2;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Asks the server for the status of this phone number and, on state 1, rebuilds account from
     * the reply, keyed by the subscriber id.
     */
    public int queryKulStatus() {
        ServerRequestParams requestParam = new ServerRequestParams(context, "pay.charge.cmcc.queryKUL");
        KulQueryData cmwapQueryInfo = new KulQueryData();

        cmwapQueryInfo.setPhone(PhoneInfo.getPhoneNumber(context));
        cmwapQueryInfo.setSid(GameConfig.getInstance().getSidModel().getSid());

        requestParam.setData(cmwapQueryInfo);
        String requestURL = null;
        String responseStr = "";
        DefaultHttpSender sender = new DefaultHttpSender(context);
        byte[] reqContent = null;
        byte[] respBytes = null;

        requestURL = ServerAddresses.getHostAddress();
        reqContent = CryptoUtil.encryptToBytes(requestParam.toString());
        // max retry
        int maxAttempts = 2;

        // At most two posts: the loop repeats once more only when the first reply fails the packet
        // check.
        do {
            respBytes = sender.postBytes(requestURL, reqContent, "pay.charge.cmcc.queryKUL");
            maxAttempts--;
        } while (!PacketCodec.isEncodedPacket(respBytes) && maxAttempts > 0);

        responseStr = CryptoUtil.decryptBytesWithKeysA(respBytes);
        if (responseStr.length() > 0) {
            ServerResponse resp = new ServerResponse(responseStr);
            String subscriberIdStr = PhoneInfo.getSubscriberId2(context);
            // Any other state or an empty reply returns 1. On state 1, account is replaced at
            // once, even if later checks return 1.
            if (resp.getState().getCode() == 1) {
                account = new AccountInfo();
                account.setRealName(subscriberIdStr);
                JSONObject dataObj = (JSONObject) resp.getData();
                try {
                    if (dataObj.has("sid")) {
                        String sidStr = dataObj.getString("sid");
                        int sidTimeout = 0;
                        if (dataObj.has("timeout")) {
                            sidTimeout = dataObj.getInt("timeout");
                        }
                        // A missing timeout is passed as 0.
                        GameConfig.getInstance().getSidModel().updateSid(sidStr, sidTimeout);
                        if (dataObj.has("loginUrl")) {
                            account.setSessionKey(dataObj.getString("loginUrl"));
                        }
                        if (dataObj.has("ua")) {
                            account.setToken(dataObj.getString("ua"));
                        }
                        // result defaults to 1. A result of 0 with a payKey stores it as userId
                        // and returns -1; 0 without one returns 1.
                        int kulStatus = 1;
                        if (dataObj.has("result")) {
                            kulStatus = dataObj.getInt("result");
                        }
                        if (kulStatus == 0) {
                            if (dataObj.has("payKey")) {
                                account.setUserId(dataObj.getString("payKey"));
                                return -1;
                            } else {
                                return 1;
                            }
                        } else {
                            // A non-zero result returns 0 only when both downUrl and referUrl are
                            // present; delayDown and delayLogin default to 30 and 40 when absent.
                            if (dataObj.has("downUrl")) {
                                account.setAvatarUrl(dataObj.getString("downUrl"));
                                if (dataObj.has("referUrl")) {
                                    account.setDisplayName(dataObj.getString("referUrl"));
                                    if (dataObj.has("delayDown")) {
                                        account.setAgeGroup(dataObj.getInt("delayDown"));
                                    } else {
                                        account.setAgeGroup(30);
                                    }
                                    if (dataObj.has("delayLogin")) {
                                        account.setLoginType(dataObj.getInt("delayLogin"));
                                    } else {
                                        account.setLoginType(40);
                                    }
                                    return 0;
                                } else {
                                    return 1;
                                }
                            } else {
                                return 1;
                            }
                        }
                    } else {
                        return 1;
                    }
                } catch (Exception e) {
                    // Any JSON read failure is logged and treated as 1.
                    GameLog.warn(TAG, e.toString());
                    return 1;
                }
            }
        }
        return 1;
    }

    public int fetchConfig() {
        String cmwapServerConfig = "";
        int errorCode = -1;
        if (needsRefresh()) {
            // step1: send http request to server to get configuration
            if (account.getSessionKey() != null &&
                    account.getSessionKey().startsWith("http://")) {
                // initialize Sender
                DefaultHttpSender sender = new DefaultHttpSender(context,
                        account.getToken());
                // retry 2 times
                int maxRetry = 2;
                // One initial GET plus up to two retries while the status is not 200, so at most
                // three requests; the last body is parsed whatever its status.
                cmwapServerConfig = sender.doGet(account.getSessionKey(),
                        new HashMap(), "utf-8");
                while (maxRetry > 0 && sender.getStatusCode2() != 200) {
                    maxRetry--;
                    cmwapServerConfig = sender.doGet(account.getSessionKey(),
                            new HashMap(), "utf-8");
                }

                // step2: check status code
                serverConfig = new CmwapLoginModel(cmwapServerConfig);
                // Result "0" is success: the account's email is stored as the config's mobile
                // number so needsRefresh can match it next time, and the JSON form is cached in
                // preferences.
                if (!serverConfig.getResult().trim().equalsIgnoreCase("0")) {
                    errorCode = 0;
                } else {
                    serverConfig.setMobileNum(account.getEmail());
                    // cache the config with the account's mobile number
                    String configStr = serverConfig.toJson();
                    if (configStr != null && configStr.length() > 0) {
                        PrefUtil.setCmwapLoginInfo(context, configStr);
                    }
                }
            } else {
                errorCode = 0;
            }
        }
        return errorCode;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public CmwapLoginModel getServerConfig() {
        return serverConfig;
    }

    /**
     * Every column except _ID is written, with LAST_UPDATE set to now so findRecentAccount sees
     * this record first. An expired account updates rows whose IMSI equals its realName; otherwise
     * a new row is inserted.
     */
    public void saveAccount() {
        String phoneNum = account.getRealName();
        ContentValues values = new ContentValues();
        values.put(ColumnNames.DELAY_LOGIN, account.getLoginType());
        values.put(ColumnNames.K_VALUE, account.getUserId());
        values.put(ColumnNames.U_VALUE, account.getToken());
        values.put(ColumnNames.L_VALUE, account.getSessionKey());
        values.put(ColumnNames.IMSI, account.getRealName());
        values.put(ColumnNames.MOBILE_NUM, account.getEmail());
        values.put(ColumnNames.REFER_URL, account.getDisplayName());
        values.put(ColumnNames.DOWN_URL, account.getAvatarUrl());
        values.put(ColumnNames.DELAY_DOWN, account.getAgeGroup());
        values.put(ColumnNames.LAST_UPDATE, System.currentTimeMillis());
        if (expired) {
            dbManager.updateRecords(ColumnNames.IMSI, phoneNum, values);
        } else {
            dbManager.insertRecord(values);
        }
    }

}

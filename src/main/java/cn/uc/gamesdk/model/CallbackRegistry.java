/*
 * Holds one process-wide login handler and one listener per SDK event (init, login, logout, pay,
 * user info, exit, account switch) in static fields, so code that registers a listener and code
 * that fires it share it without passing references. Each setter replaces whatever was stored for
 * that event, and each getter returns the current value, which is null until its setter has been
 * called. Callers that fire an event should therefore check for null. No instance is needed,
 * because every member is static.
 */
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;

public class CallbackRegistry {

  /**
   * Stored apart from the listeners because it has its own type, IGameUserLogin, rather than
   * UCCallbackListener.
   */
  private static IGameUserLogin gameUserLogin;
  /**
   * Setting one event's listener never touches another's, so each event must be registered on its
   * own.
   */
  private static UCCallbackListener initCallback;
  private static UCCallbackListener loginCallback;
  private static UCCallbackListener logoutCallback;
  private static UCCallbackListener payCallback;
  private static UCCallbackListener userInfoCallback;
  private static UCCallbackListener exitCallback;
  private static UCCallbackListener switchAccountCallback;

  public static IGameUserLogin getGameUserLogin() {
    return gameUserLogin;
  }

  public static void setGameUserLogin(IGameUserLogin gameUserLogin) {
    CallbackRegistry.gameUserLogin = gameUserLogin;
  }

  public static void setInitCallback(UCCallbackListener initCallback) {
    CallbackRegistry.initCallback = initCallback;
  }

  public static UCCallbackListener getInitCallback() {
    return initCallback;
  }

  public static void setLoginCallback(UCCallbackListener loginCallback) {
    CallbackRegistry.loginCallback = loginCallback;
  }

  public static UCCallbackListener getLoginCallback() {
    return loginCallback;
  }

  public static void setLogoutCallback(UCCallbackListener logoutCallback) {
    CallbackRegistry.logoutCallback = logoutCallback;
  }

  public static UCCallbackListener getLogoutCallback() {
    return logoutCallback;
  }

  public static void setPayCallback(UCCallbackListener payCallback) {
    CallbackRegistry.payCallback = payCallback;
  }

  public static UCCallbackListener getPayCallback() {
    return payCallback;
  }

  public static void setUserInfoCallback(UCCallbackListener userInfoCallback) {
    CallbackRegistry.userInfoCallback = userInfoCallback;
  }

  public static UCCallbackListener getUserInfoCallback() {
    return userInfoCallback;
  }

  public static void setExitCallback(UCCallbackListener exitCallback) {
    CallbackRegistry.exitCallback = exitCallback;
  }

  public static UCCallbackListener getExitCallback() {
    return exitCallback;
  }

  public static void setSwitchAccountCallback(UCCallbackListener switchAccountCallback) {
    CallbackRegistry.switchAccountCallback = switchAccountCallback;
  }

  public static UCCallbackListener getSwitchAccountCallback() {
    return switchAccountCallback;
  }

}

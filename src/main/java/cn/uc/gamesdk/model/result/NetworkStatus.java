/*
 * Builds a NetworkResult from an error code, a message or a live connectivity check, filling the
 * code and message from the ErrorCodes.ERROR_MESSAGES table. The constructors that take a Context
 * call detectNetwork, which needs a non-null context. That check sets -11 when a network is
 * connected and -10 otherwise. No constructor sets the success flag, so it stays false until
 * setSuccess is called.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.config.ErrorCodes;

public class NetworkStatus implements NetworkResult {

  private boolean success;
  private int code;
  private String message;
  private Context context;

  public NetworkStatus(int errorCode) {
    this.code = errorCode;
    this.message = (String) ErrorCodes.ERROR_MESSAGES.get(errorCode);
  }

  /**
   * Code 1 goes with a caller-given message, with no table lookup.
   */
  public NetworkStatus(String message) {
    this.code = 1;
    this.message = message;
  }

  public NetworkStatus(Context context) {
    this.context=context;
    detectNetwork();
  }
  public NetworkStatus(int errorCode, Context context) {
    this.context = context;
    detectNetwork();
    // A -10 from detection wins. Any other detected result is overwritten by errorCode and its
    // table message.
    if (this.code != -10) {
      code = errorCode;
      message = (String) ErrorCodes.ERROR_MESSAGES.get(errorCode);
    }
  }
  public NetworkStatus(int status, String message, Context context) {
    this.context = context;
    this.message = message;
    // The given message is already set before detectNetwork runs, so with no connected network and
    // a non-empty message the code stays at its default 0.
    if (status == -1) {
      detectNetwork();
    } else if (status == 11) {
      code = -3;
      this.message = (String) ErrorCodes.ERROR_MESSAGES.get(-3);
    } else if (status ==1) {
      code = -1;
    } else {
      code = -2;
    }
  }
  // Falls back to -10 when no connectivity service is available or no message was set.
  private void detectNetwork() {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity != null) {
      NetworkInfo[] info = connectivity.getAllNetworkInfo();
      if (info != null) {
        // Any one connected entry is enough. Later connected entries only write the same -11
        // again.
        for (int i = 0; i < info.length; i++) {
          if (info[i].getState() == NetworkInfo.State.CONNECTED) {
            code = -11;
            message = (String) ErrorCodes.ERROR_MESSAGES.get(-11);
          }
        }
      }
      if (message == null || message.length() == 0) {
        code = -10;
        message = (String) ErrorCodes.ERROR_MESSAGES.get(-10);
      }
    } else {
      code = -10;
      message = (String) ErrorCodes.ERROR_MESSAGES.get(-10);
    }
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  @Override
  public boolean isSuccess() {
    return success;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public int getCode() {
    return code;
  }

}

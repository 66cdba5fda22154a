/*
 * A NetworkStatus with an added timestamp. Its constructors forward to the parent.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class NetworkStatusTimed extends NetworkStatus {

  /**
   * Stays 0 until setTimestamp is called, because no constructor sets it.
   */
  private long timestamp;

  public NetworkStatusTimed(Context context) {
    super(context);
  }
  public NetworkStatusTimed(String message) {
    super(message);
  }
  public NetworkStatusTimed(int errorCode, String message, Context context) {
    super(errorCode, message, context);
  }
  public NetworkStatusTimed(int errorCode, Context context) {
    super(errorCode, context);
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
  public long getTimestamp() {
    return timestamp;
  }

}

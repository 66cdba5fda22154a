/*
 * A NetworkStatus that also carries a label and a count. Every constructor passes straight to the
 * matching parent constructor, and the extra fields stay null and 0 until set.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class NetworkStatusCoded extends NetworkStatus {

  private static final long serialVersionUID = 1L;

  private String label;
  private int count;

  public NetworkStatusCoded(int errorCode) {
    super(errorCode);
  }
  public NetworkStatusCoded(String message) {
    super(message);
  }
  public NetworkStatusCoded(Context context) {
    super(context);
  }
  public NetworkStatusCoded(int errorCode, Context context) {
    super(errorCode, context);
  }
  public NetworkStatusCoded(int errorCode, String message, Context context) {
    super(errorCode, message, context);
  }

  public void setLabel(String label) {
    this.label = label;
  }
  public void setCount(int count) {
    this.count = count;
  }
  public int getCount() {
    return count;
  }
  public String getLabel() {
    return label;
  }

}

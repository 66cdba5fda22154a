/*
 * A NetworkStatus with one extra free-text field. Its constructors forward unchanged to the
 * parent.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class NetworkStatusText extends NetworkStatus {

  /**
   * This text is separate from the inherited message, and the constructors never fill it.
   */
  private String text;

  public NetworkStatusText(int errorCode) {
    super(errorCode);
  }
  public NetworkStatusText(Context context) {
    super(context);
  }
  public NetworkStatusText(String message) {
    super(message);
  }
  public NetworkStatusText(int errorCode, Context context) {
    super(errorCode, context);
  }
  public NetworkStatusText(int errorCode, String message, Context context) {
    super(errorCode, message, context);
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

}

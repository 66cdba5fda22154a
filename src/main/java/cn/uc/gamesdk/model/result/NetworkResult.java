/*
 * A read-only result contract: success flag, message text and numeric code.
 */
package cn.uc.gamesdk.model.result;

public interface NetworkResult {

  public boolean isSuccess();
  public String getMessage();
  public int getCode();

}

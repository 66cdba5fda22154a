/*
 * Reads the integer "code" and the string "msg" from a state JSON object, defaulting to -1 and an
 * empty string when either is absent or unreadable.
 */
package cn.uc.gamesdk.model.parse;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 对服务器返回状态的封装
 * state: {code: 0, msg: ''}
 */
public class ServerState implements Serializable{
	private static final long serialVersionUID = -3920983373547594348L;


  // code 接口状态码
  private int code;
  
  // msg 描述
  private String message;
  
  
  public ServerState(JSONObject json)
  {
    try
    {
      // Defaults are set before any lookup, so a null json or a missing key keeps -1 and "". A
      // failed conversion of "code" also skips reading "msg".
      this.code = -1;
      this.message = "";
      if (json.has("code")) {
        this.code = json.getInt("code");
      }
      if (json.has("msg")) {
        this.message = json.getString("msg");
      }
    }
      catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public String getMessage()
  {
    return this.message;
  }
}

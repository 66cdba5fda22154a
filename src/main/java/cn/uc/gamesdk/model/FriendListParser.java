/*
 * Turns a raw server reply into a UCFriendList whose status reports the outcome, and whose entity
 * list starts empty so callers never get a null list. On success it also passes a fresh sid and
 * timeout to the shared sid model as a side effect, then fills one UCFriendInfo per returned ucid.
 * Callers build the parser with the reply text and read the result through getFriendList.
 */
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.info.UCFriendInfo;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.util.GameLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendListParser {

  private static final String TAG = "UCFriends";

  private UCFriendList friendList;

  public FriendListParser(String result) {
    ServerResponse response = new ServerResponse(result);
    friendList = new UCFriendList();
    friendList.setEntityList(new ArrayList<UCFriendInfo>());
    // Reply state 1 maps to list status 0. The sid refresh and list filling below only run in this
    // branch.
    if (response.getState().getCode() == 1) {
      friendList.setStatus(0);
      JSONObject jsonObject = (JSONObject) response.getData();

      try {
        if (jsonObject.has("sid") && jsonObject.has("timeout")) {
          String sid = jsonObject.getString("sid");
          int timeout = jsonObject.getInt("timeout");
          // The sid is only replaced when it is non-empty and the timeout is positive, so a reply
          // with "timeout": 0 leaves the current sid alone.
          if (sid != null && sid.length() > 0 && timeout > 0) {
            GameConfig.getInstance().getSidModel().updateSid(sid, timeout);
          }
        }

        if (jsonObject.has("ucid")) {
          // Each array entry becomes a friend with only its ucid set. For example [5, 9] gives two
          // entries, in that order.
          JSONArray array = jsonObject.getJSONArray("ucid");
          for (int i = 0; i < array.length(); i++) {
            int ucid = array.getInt(i);
            UCFriendInfo friend = new UCFriendInfo();
            friend.setUcid(ucid);
            friendList.getEntityList().add(friend);
          }
        }
        if (jsonObject.has("totalCount")) {
          friendList.setTotalCount(jsonObject.getInt("totalCount"));
        }
      } catch (Exception e) {
        GameLog.warn(TAG, e.toString());
      }
    } else if (response.getState().getCode() == 11) {
      // Reply state 11 maps to -11. Every other state, such as 0 or 2, falls through to -300.
      friendList.setStatus(-11);
    } else {
      friendList.setStatus(-300);
    }
  }

  public UCFriendList getFriendList() {
    return this.friendList;
  }

}

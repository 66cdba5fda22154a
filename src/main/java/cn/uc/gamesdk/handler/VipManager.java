/*
 * Sends two server requests through SdkApi and turns their replies into calls on callbacks held in
 * CallbackRegistry. checkVipStatus reads a "status" flag into the static vipStatus and reports it
 * through the exit callback. loadVipInfo builds a VipInfo with grade, validity dates and a list of
 * PrivilegeInfo entries into the static vipInfo and privilegeList, and reports it through the
 * switch-account callback. In each request, checkStatus parses the raw reply and sets the success
 * flag, onSuccess passes on the static field that checkStatus filled, and onError turns the error
 * code into a callback code. Because results live in static fields, a later reply replaces what an
 * earlier one stored.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class VipManager {

	protected static final String TAG = "VipHandler";
	/**
	 * Only a readable "status" field changes this flag, so it keeps its previous value when a
	 * reply lacks that field or fails to parse.
	 */
	static boolean vipStatus;
	static VipInfo vipInfo;
	static ArrayList privilegeList;

	public static void checkVipStatus(final Context context) {
		SdkApi.checkVip(context, new ResultCallback() {

			@Override
			public NetworkResult checkStatus(int requestID, String responseData) {
				boolean success = false;
				ServerResponse sr = new ServerResponse(responseData);
				ServerState serverState = sr.getState();
				NetworkStatus status = new NetworkStatus(serverState.getCode(),
						serverState.getMessage(), context);

				// The data is parsed only when the server state code is -1; any other code leaves
				// success false.
				if (status.getCode() == -1) {
					try {
						JSONObject json = (JSONObject) sr.getData();
						if (json.has("status")) {
							// a "status" field counts as success even if it cannot be read
							success = true;
							// Only a status of 1 marks the user as VIP; any other integer, such as
							// 0 or 2, clears the flag.
							if (json.getInt("status") == 1) {
								vipStatus = true;
							} else {
								vipStatus = false;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Success ends up false when the code was not -1 or the data had no "status"
				// field.
				status.setSuccess(success);
				return status;
			}

			@Override
			public void onError(int requestID, NetworkResult status) {
				// map the request's error code to a callback code
				switch (status.getCode()) {
				// Codes -10 and -3 become callback codes -12 and -11, and every other code becomes
				// -400; the VIP flag passed is always false.
				case -10:
					if (CallbackRegistry.getExitCallback() != null) {
						CallbackRegistry.getExitCallback().callback(-12, false);
					}
					break;
				case -3:
					if (CallbackRegistry.getExitCallback() != null) {
						CallbackRegistry.getExitCallback().callback(-11, false);

					}
					break;
				default:
					if (CallbackRegistry.getExitCallback() != null) {
						CallbackRegistry.getExitCallback().callback(-400, false);
					}
					break;
				}
			}

			@Override
			public Object onPreHandle(int requestID, HttpResponse response) {
				return null;
			}

			@Override
			public void onSuccess(int requestID, NetworkResult status) {
				if (CallbackRegistry.getExitCallback() != null) {
					// Passes the flag that checkStatus stored, so it relies on checkStatus having
					// run for this request.
					CallbackRegistry.getExitCallback().callback(0, vipStatus);
				}
			}
		});

	}

	public static void loadVipInfo(final Context context) {
		SdkApi.getVipInfo(context, new ResultCallback() {

			@Override
			public NetworkResult checkStatus(int requestID, String responseData) {
				// A fresh VipInfo and list are made for every reply, so privileges from an earlier
				// call never carry over, even when the code is not -1.
				vipInfo = new VipInfo();
				privilegeList = new ArrayList();
				boolean success = false;
				ServerResponse sr = new ServerResponse(responseData);
				ServerState serverState = sr.getState();
				NetworkStatus status = new NetworkStatus(serverState.getCode(),
						serverState.getMessage(), context);

				if (status.getCode() == -1) {
					// Success is set before parsing, so an exception part way through still
					// reports success with a partly filled vipInfo.
					success = true;
					JSONObject json = (JSONObject) sr.getData();
					try {
						if (json.has("status")) {
							vipInfo.setStatus(json.getInt("status"));
						} else {
							vipInfo.setStatus(0);
						}
						// Without "cmbInfo", grade and dates keep whatever a new VipInfo holds by
						// default.
						if (json.has("cmbInfo")) {
							JSONObject cmbInfoJson = json
									.getJSONObject("cmbInfo");

							if (cmbInfoJson.has("grade")) {
								vipInfo.setGrade(cmbInfoJson.getInt("grade"));
							} else {
								vipInfo.setGrade(0);
							}
							if (cmbInfoJson.has("validFrom")) {
								vipInfo.setValidFrom(cmbInfoJson
										.getString("validFrom"));
							} else {
								vipInfo.setValidFrom("");
							}
							if (cmbInfoJson.has("validTo")) {
								vipInfo.setValidTo(cmbInfoJson
										.getString("validTo"));
							} else {
								vipInfo.setValidTo("");
							}
						}
						if (json.has("privs")) {
							JSONArray arr = json.getJSONArray("privs");
							for (int i = 0; i < arr.length(); i++) {
								JSONObject o = arr.getJSONObject(i);
								// Entries that lack either key are skipped; for example
								// [{"enjoy":1,"pId":"a"},{"pId":"b"}] yields one privilege.
								if (o.has("enjoy") && o.has("pId")) {
									PrivilegeInfo p = new PrivilegeInfo();
									p.setEnjoy(o.getInt("enjoy"));
									p.setpId(o.getString("pId"));
									privilegeList.add(p);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The list is attached even when it is empty or parsing failed.
				vipInfo.setPrivilegeList(privilegeList);
				status.setSuccess(success);
				return status;
			}

			@Override
			public void onError(int requestID, NetworkResult status) {
				// map the request's error code to a callback code
				switch (status.getCode()) {
				// Codes -10 and -3 become -12 and -11, and every other code becomes -401; no
				// VipInfo is passed on error.
				case -10:
					if (CallbackRegistry.getSwitchAccountCallback() != null) {
						CallbackRegistry.getSwitchAccountCallback().callback(-12, null);
					}
					break;
				case -3:
					if (CallbackRegistry.getSwitchAccountCallback() != null) {
						CallbackRegistry.getSwitchAccountCallback().callback(-11, null);
					}
					break;
				default:
					if (CallbackRegistry.getSwitchAccountCallback() != null) {
						CallbackRegistry.getSwitchAccountCallback().callback(-401, null);
					}
					break;
				}
			}

			@Override
			public Object onPreHandle(int requestID, HttpResponse response) {
				return null;
			}

			@Override
			public void onSuccess(int requestID, NetworkResult status) {
				if (CallbackRegistry.getSwitchAccountCallback() != null) {
					// Hands over the vipInfo built in checkStatus.
					CallbackRegistry.getSwitchAccountCallback().callback(0, vipInfo);
				}
			}
		});

	}

}

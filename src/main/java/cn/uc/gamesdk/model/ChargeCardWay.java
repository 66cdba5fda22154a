/*
 * Describes one charge-card type from an API listing (id, name, update time) and links it to its
 * ChargeCardConfig cached in preferences under the id. needsUpdate compares the cached config's
 * time with the listing's time. updateConfig builds a new config stamped with the listing time and
 * writes it back to preferences.
 */
package cn.uc.gamesdk.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

import org.json.JSONObject;

public class ChargeCardWay implements Serializable {

	private static final long serialVersionUID = 9124154986377922804L;

	private static final String TAG = "ChargeCardWay";

	/**
	 * 详情
	 */
	private ChargeCardConfig config;

	private int id;
	private String name;
	private Date updateTime;

	/**
	 * Being transient, the context is lost on deserialization, and updateConfig then has none to
	 * write preferences with.
	 */
	private transient Context context;

	public ChargeCardWay(JSONObject json, Context context) {
		this.context = context;
		try {
			if (json.has("id")) {
				id = json.getInt("id");
			} else {
				id = 0;
			}
			if (json.has("name")) {
				name = json.getString("name");
			} else {
				name = "";
			}
			if (json.has("upd")) {
				updateTime = DateUtil.parseDate(json.getString("upd"),
						"yyyyMMddHHmm");
			}
			// The lookup uses the id, so the id must be read first; when "id" is missing, the
			// config is looked up under 0.
			String ccDetails = PrefUtil.getCardTypeDetail(this.context, this.id);
			if (ccDetails != null) {
				config = new ChargeCardConfig(ccDetails);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}
	}

	public ChargeCardConfig getConfig() {
		return config;
	}

	public void updateConfig(JSONObject json) {
		config = new ChargeCardConfig(json, updateTime);
		PrefUtil.setCardTypeDetail(context, config.toString(), id);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public boolean needsUpdate() {
		if (config != null) {
			// Reports true when no config is cached or the cached time is before the listing's
			// time.
			return config.isOlderThan(updateTime);
		} else {
			return true;
		}
	}
}

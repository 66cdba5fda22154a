package com.nd.commplatform.widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import com.lorveza.R;

/**
 * The table of provinces and cities, read once from res/raw/nd_area.csv. Each line is
 * "code,name,province code"; a province has no province code.
 */
public class AreaCsv {
	private static AreaCsv instance;

	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, String> codes = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();

	private AreaCsv(Context ctx) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					ctx.getResources().openRawResource(R.raw.nd_area), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] cols = line.split(",", -1);
				if (cols.length < 3) {
					continue;
				}
				names.put(cols[0], cols[1]);
				codes.put(cols[1], cols[0]);
				if (cols[2].length() == 0) {
					cities.put(cols[1], new ArrayList<String>());
				} else {
					cities.get(names.get(cols[2])).add(cols[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized AreaCsv getInstance(Context ctx) {
		if (instance == null) {
			instance = new AreaCsv(ctx.getApplicationContext());
		}
		return instance;
	}

	public List<String> getProvinces() {
		return new ArrayList<String>(cities.keySet());
	}

	/** The city names of a province, given by name; empty for an unknown province. */
	public List<String> getCities(String province) {
		List<String> list = cities.get(province);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public String getCode(String name) {
		return codes.get(name);
	}

	/** The name of a province or city code; "" for none or an unknown code. */
	public String getName(String code) {
		String name = names.get(code);
		return name == null ? "" : name;
	}
}

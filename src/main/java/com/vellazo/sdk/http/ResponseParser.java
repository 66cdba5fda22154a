package com.vellazo.sdk.http;

import com.vellazo.sdk.charge.model.ChargeItem;
import com.vellazo.sdk.charge.model.ChargeItemList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the server's XML replies, such as
 * {@code <user><name/><uid/><email/><token/></user>}, {@code <balance>0</balance>} or
 * {@code <items><item id="" name="" description="" price="" quantity=""/></items>}.
 */
public final class ResponseParser {

	private static XmlPullParser newParser(String xml) throws XmlPullParserException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		return parser;
	}

	/**
	 * The text of each leaf element, by its tag name.
	 */
	private static HashMap<String, String> parseFields(String xml) throws Exception {
		HashMap<String, String> fields = new HashMap<String, String>();
		XmlPullParser parser = newParser(xml);
		String tag = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				tag = parser.getName();
			} else if (event == XmlPullParser.TEXT && null != tag) {
				fields.put(tag, parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				tag = null;
			}
		}
		return fields;
	}

	/**
	 * [name, uid, email, token]
	 */
	public static ArrayList<String> parseUser(String xml) throws Exception {
		HashMap<String, String> fields = parseFields(xml);
		ArrayList<String> user = new ArrayList<String>();
		user.add(fields.get("name"));
		user.add(fields.get("uid"));
		user.add(fields.get("email"));
		user.add(fields.get("token"));
		return user;
	}

	public static String parseBalance(String xml) throws Exception {
		return parseFields(xml).get("balance");
	}

	public static String parseOrder(String xml) throws Exception {
		return parseFields(xml).get("order_id");
	}

	public static int parseStatusCode(String xml) throws Exception {
		return Integer.parseInt(parseFields(xml).get("status"));
	}

	public static String parseProductName(String xml) throws Exception {
		return parseFields(xml).get("name");
	}

	public static ChargeItemList parseChargeItemList(String xml) throws Exception {
		ChargeItemList list = new ChargeItemList();
		XmlPullParser parser = newParser(xml);
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				ChargeItem item = new ChargeItem();
				item.id = parser.getAttributeValue(null, "id");
				item.name = parser.getAttributeValue(null, "name");
				item.description = parser.getAttributeValue(null, "description");
				item.price = Integer.parseInt(parser.getAttributeValue(null, "price"));
				item.quantity = Integer.parseInt(parser.getAttributeValue(null, "quantity"));
				list.items.add(item);
			}
		}
		list.count = list.items.size();
		return list;
	}

	/**
	 * The "@domain" entries of array.xml, {@code <array><item>@example.com</item></array>}.
	 */
	public static ArrayList<String> parseDomainSuffixes(String xml) throws Exception {
		ArrayList<String> suffixes = new ArrayList<String>();
		XmlPullParser parser = newParser(xml);
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				suffixes.add(parser.nextText().trim());
			}
		}
		return suffixes;
	}
}

/*
 * Pulls data out of WAP page text with regular expressions and line splitting. It finds the link
 * of the first anchor labelled [免费下载], the first ontimer attribute, and colon-separated name/value
 * lines. URL results have "&amp;" decoded and are made absolute with the caller's urlPrefix.
 */
package cn.uc.gamesdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WapPageParser {
	/**
	 * log tag
	 */
	private static final String logTag = "CmWapChargeHandler";

	/**
	 * 从网页的HTML文本中用正则提取出[免费下载]链接的地址，相对地址时加上 urlPrefix
	 * 
	 * @param html
	 * @param urlPrefix
	 * @return 下载地址，找不到时为空字符串
	 */
	public static String extractDownloadUrl(String html, String urlPrefix) {
		String downloadHref = "";
		// Matches an anchor whose text contains [免费下载] before any further "<a " and then reaches
		// "</a>". Without DOTALL the dot stops at line breaks, so the whole anchor must sit on one
		// line. Group 1 is the quoted href.
		String regex = "\\<a href=\\\"([^\\\"]*)\\\"\\>(?:(?!\\<a ).)*\\[免费下载\\].*\\<\\/a\\>";
		Pattern downloadLinkPattern = Pattern.compile(regex);
		Matcher matcher = downloadLinkPattern.matcher(html);
		if (matcher.find() && matcher.groupCount() > 0) {
			downloadHref = matcher.group(1);

			downloadHref = downloadHref.replace("&amp;", "&");

			if (!downloadHref.startsWith("http://")) {
				downloadHref = urlPrefix + downloadHref;
			}
		}
		return downloadHref;
	}

	/**
	 * 按行解析 "名称:值" 形式的文本
	 */
	public static HashMap parseHeaders(String headerString) {
		// Raw map from name to trimmed value; names keep their spaces, and a repeated name keeps
		// its last value.
		HashMap headerMap = new HashMap();
		StringReader headersInput = new StringReader(headerString);
		String currentLine = null;
		BufferedReader headersReader = new BufferedReader(headersInput);
		do {
			try {
				currentLine = headersReader.readLine();
				if (currentLine != null) {
					// Splits at the first colon only: "Location: x:y" gives name "Location" and
					// value "x:y". Lines without a colon are skipped.
					String[] headerValue = currentLine.split(":", 2);
					if (headerValue.length == 2) {
						headerMap.put(headerValue[0],
								headerValue[1].trim().replace("&amp;", "&"));
						GameLog.debug(logTag, headerValue[0] + ":"
								+ headerValue[1]);
					}
				}
			} catch (IOException ex) {
				GameLog.warn(logTag, ex.toString());
				ex.printStackTrace();
			}
		} while (currentLine != null);
		return headerMap;
	}

	public static String extractOntimerUrl(String html, String urlPrefix) {
		String ontimerHref = "";
		// Takes the first ontimer="..." attribute anywhere in the text; no match yields an empty
		// string.
		String regex = "ontimer\\=\\\"([^\\\"]*)\\\"";
		Pattern ontimerLinkPattern = Pattern.compile(regex);
		Matcher matcher = ontimerLinkPattern.matcher(html);
		if (matcher.find() && matcher.groupCount() > 0) {
			ontimerHref = matcher.group(1);
			ontimerHref = ontimerHref.replace("&amp;", "&");
			if (!ontimerHref.startsWith("http://")) {
				ontimerHref = urlPrefix + ontimerHref;
			}
		}
		return ontimerHref;
	}
}

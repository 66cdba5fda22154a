package com.nd.commplatform.parcel;

import java.util.Locale;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Friends' names in Latin letters, to sort and search them: Chinese characters become their
 * pinyin.
 */
public final class PinyinUtil {
	private static Transliterator toLatin;

	private PinyinUtil() {
	}

	/** The name in lower-case pinyin, without tone marks. */
	public static synchronized String toPinyin(Context ctx, String text) {
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return toLatin.transliterate(text).toLowerCase(Locale.ROOT);
	}

	/** The first letters of the words of the name, in upper case: 张三 gives ZS. */
	public static String toInitials(Context ctx, String text) {
		StringBuilder sb = new StringBuilder();
		for (String word : toPinyin(ctx, text).split("\\s+")) {
			if (word.length() > 0) {
				sb.append(Character.toUpperCase(word.charAt(0)));
			}
		}
		return sb.toString();
	}
}

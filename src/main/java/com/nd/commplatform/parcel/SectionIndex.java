/*
 * Groups a source array by the first letter of each item's pinyin initials and keeps a rearranged
 * copy of it. buildKeys computes an index letter (A–Z or '#') and a full pinyin string for each
 * source item. indexAll, or FriendFilter with a subset, passes items and their source positions to
 * arrange, which orders them by letter into items and letters. getSections derives Section runs
 * from letters and caches them until clear. buildKeys must run before arrange, which reads keys.
 */
package com.nd.commplatform.parcel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class SectionIndex {
	private ValueFormatter keyExtractor;
	private Object[] source;
	/**
	 * The letter of each arranged item, in the same order as items.
	 */
	private char[] letters;
	/**
	 * One index letter per source position, filled by buildKeys.
	 */
	private char[] keys;
	/**
	 * Full pinyin per source position, which FriendFilter reads through getKeys.
	 */
	private String[] sortKeys;
	private Object[] items;
	private Section[] sections;
	
	public SectionIndex(Object[] source, ValueFormatter keyExtractor) {
		this.source = source;
		this.keyExtractor = keyExtractor;
	}
	
	
	private static Section newSection(char letter, int start, int length) {
		Section section = new Section();
		section.letter = letter;
		section.start = start;
		section.length = length;
		return section;
	}

	public ValueFormatter getKeyExtractor() {
		return keyExtractor;
	}
	
	public Object getItem(int position) {
		return position >= size() ? null : items[position];
	}
	
	/**
	 * Arranges indexed items after indexing.
	 * 
	 * @param values the source values
	 * @param ids ids corresponding to values
	 */
	 public void arrange(Object[] values, int[] ids) {
		if (values == null || ids == null) {
			return;
		}
		
		int size = values.length;
		
		// Each value's letter is found through its source position, so ids[i] must be the source
		// position of values[i].
		char[] letters = new char[size];
		int i;
		for (i = 0; i < size; i++) {
		    /*获取ID相关的数据源的字母*/
			letters[i] = keys[ids[i]];
		}
		/*设置额外字母数组表*/
		int[] offset = new int[27];
		for (i = 0; i < offset.length; i++) {
			offset[i] = 0;
		}
		
		// Counts items per bucket: buckets 0–25 for A–Z, and 26 for everything else, such as '#'.
		for (i = 0; i < letters.length; i++) {
			char letter = letters[i];
			if (letter < 'A' || letter > 'Z') {
				offset[offset.length -1]++;
				continue;
			}
			
			offset[letter - 'A']++;
		}
		
		// Turns the counts into start offsets; e.g. counts A=2, B=0, C=3, #=1 give starts A=0,
		// B=2, C=2, #=5.
		int acc = offset[0];
		for (i = 1; i < offset.length; i++) {
			int tmp = offset[i];
			offset[i] = acc;
			acc += tmp;
		}	
		// After the loop slot 0 still holds A's count, and A always starts at 0.
		offset[0] = 0;
		
		// Created with the source's runtime element type.
		items = (Object[]) Array.newInstance(source.getClass()
											.getComponentType(), size);
		this.letters = new char[size];
		
		// Places each value in its bucket's next free slot, keeping input order within a letter;
		// '#' items end up after Z.
		for (i = 0; i < size; i++) {
			char letter = letters[i];
			
			if (letter >= 'A' && letter <= 'Z') {
				items[offset[letter - 'A']] = values[i];
				this.letters[offset[letter - 'A']] = letter;
				offset[letter - 'A']++;
			} else {
				items[offset[offset.length - 1]] = values[i];
				this.letters[offset[offset.length - 1]] = letter;
				offset[offset.length - 1]++;
			}
		}
    }
	
	public String getLetter(int position) {
        return position >= size() ? null : String.valueOf(letters[position]);
	}
	
	public void buildKeys(){
		// Drops the previous arrangement, since the keys are being rebuilt.
		clear();
		
		if (source == null) {
			return;
		}
		
		int i, length = source.length;
		keys = new char[length];
		sortKeys = new String[length];
		for (i = 0; i < length; i++) {
		    /*通过索引器获取key的索引列*/
			String key = keyExtractor.format(source[i]);
			int letter;
			
			// Only the first character of the initials decides the letter: lower case is raised to
			// upper case, and anything else becomes '#', as does an empty result; e.g. initials
			// "zs" give 'Z' and "1a" give '#'.
			String pinyin = PinyinUtil.toInitials(PageRouter.getCurrentActivity(), key);
			if (pinyin.length() > 0) {
				letter = pinyin.charAt(0);
				if (letter < 'A' || letter > 'Z') {
					if (letter >= 'a' && letter <= 'z') {
						letter -= ('a' - 'A');
					} else {
						letter = '#';
					}
				}
			} else {
				letter = '#';
			}
			
			sortKeys[i] = PinyinUtil.toPinyin(PageRouter.getCurrentActivity(), key);
			keys[i] = (char)letter;
		}
	}
	
	public Object[] getSource(){
		return source;
	}
	
	public String[] getKeys(){
		return sortKeys;
	}

	/**
	 * Size of indexed items.
	 */
	public int size() {
		return items == null ? 0 : items.length;
	}

	/**
	 * Gets an array of sections.
	 * 
	 * @return a Section array or null.
	 */
	public Section[] getSections() {
		// Built once and cached; clear, which buildKeys and FriendFilter call before arranging,
		// resets the cache so the new order gets new sections.
		if (sections == null && letters != null && letters.length > 0) {
			List<Section> sections = new ArrayList<Section>();

			char prev = letters[0];
			int start = 0;
			int length = 1;

			// Splits letters into runs; e.g. letters A, A, C, # give A(0,2), C(2,1) and #(3,1).
			for (int i = 1; i < letters.length; i++) {
				if (prev != letters[i]) {
					sections.add(newSection(prev, start, length));
					prev = letters[i];
					start = i;
					length = 1;
				} else {
					++length;
				}
			}
			sections.add(newSection(prev, start, length));

			int size = sections.size();
			if (size > 0) {
				this.sections = new Section[size];
				sections.toArray(this.sections);
			}
		}

		return sections;
	}

	/**
	 * Clears the indexed items and sections.
	 */
	public void clear() {
		letters = null;
		items = null;
		sections = null;
	}	
	
	/**
	 * Indexes all items from source.
	 */
	public void indexAll() {
		// Arranges the whole source with each item at its own position; a null or empty source
		// leaves items null and size 0.
		int size = source != null ? source.length : 0;
		if (size > 0) {
			int[] ids = new int[size];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = i;
			}
			arrange(source, ids);
		}
	}
}

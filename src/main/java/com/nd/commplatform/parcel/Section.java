/*
 * One run of equal letters in SectionIndex's arranged list, given by its letter, first position
 * and row count.
 */
package com.nd.commplatform.parcel;

final class Section {
	public char letter;
	public int start;
	public int length;
}

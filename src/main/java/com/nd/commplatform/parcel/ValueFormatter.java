/*
 * Declares one method that turns any object value into a string.
 */
package com.nd.commplatform.parcel;

public interface ValueFormatter {
	String format(Object value);
}

/*
 * Declares no methods; VideoSizeListener only checks its field of this type for null.
 */
package com.lorveza;

public interface VideoChangeListener {
}

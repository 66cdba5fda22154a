/*
 * Holds a data object from which subclasses derive a title and a body text.
 */
package com.nd.commplatform.parcel;

public abstract class ActivityTextSource {

    protected Object data;

    public ActivityTextSource(Object data) {
        this.data = data;
    }

    protected abstract String getTitle();
    protected abstract String getText();
}

/*
 * Fills an NdActivityDescriptionExtView from an ActivityTextSource on each bind call: the source
 * title goes to the view's title and the source text to its descriptionText.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class ActivityDescriptionExtBinder {

    protected ActivityTextSource source;
    protected NdActivityDescriptionExtView view;

    public ActivityDescriptionExtBinder(NdActivityDescriptionExtView view, ActivityTextSource source) {
        this.view = view;
        this.source = source;
    }

    public void bind() {
        this.view.setTitle(source.getTitle());
        this.view.descriptionText.setText(source.getText());
    }

}

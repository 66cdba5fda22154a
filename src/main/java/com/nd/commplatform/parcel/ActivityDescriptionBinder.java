/*
 * Copies a title and a body text from an ActivityTextSource into an NdActivityDescriptionExtView
 * each time bind is called, using the view and source fixed at construction.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class ActivityDescriptionBinder {

    protected ActivityTextSource source;
    protected NdActivityDescriptionExtView view;

    public ActivityDescriptionBinder(NdActivityDescriptionExtView view, ActivityTextSource source) {
        this.view = view;
        this.source = source;
    }

    public void bind() {
        this.view.setTitle(source.getTitle());
        this.view.descriptionText.setText(source.getText());
    }

}

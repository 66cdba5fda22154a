/*
 * Deferred task that ProfileClickListener posts with a 50 ms delay to open the gallery picker on
 * its frame.
 */
package com.nd.commplatform.parcel;

final class PickImageRunnable implements Runnable
{
    final ProfileClickListener clickListener;
    
    PickImageRunnable(ProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.frame.pickFromGallery();
    }
}

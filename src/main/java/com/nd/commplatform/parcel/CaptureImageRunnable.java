/*
 * Deferred task that ProfileClickListener posts with a 50 ms delay to start camera capture on its
 * frame.
 */
package com.nd.commplatform.parcel;

final class CaptureImageRunnable implements Runnable
{
    final ProfileClickListener clickListener;
    
    CaptureImageRunnable(ProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.frame.captureFromCamera();
    }
}

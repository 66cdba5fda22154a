package com.lorveza;

final class LoaderThread extends Thread {
    
    final MainActivity activity;
    
    LoaderThread(final MainActivity _activity) {
        this.activity = _activity;
        setPriority(5);
        // Starts itself from the constructor, so creating one at once runs publishSinaWeibo off
        // the calling thread.
        start();
    }
    
    @Override
    public final void run() {
        MainActivity.publishSinaWeibo(this.activity);
    }
}

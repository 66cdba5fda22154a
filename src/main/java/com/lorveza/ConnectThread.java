/*
 * Owns the network thread. The constructor stops any earlier client, starts this thread and blocks
 * until its looper exists. run installs ConnectHandler as KaKa.netHandler and queues the first
 * connect (message 11). shutdown ends the connection and the looper for good, while reconnect
 * closes only the socket and queues another connect on the same looper.
 */
package com.lorveza;

import android.os.Looper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

public final class ConnectThread extends Thread {
    /**
     * Guards looper creation so the constructor can wait for run to publish it.
     */
    private final Object lock = new Object();
    private Looper looper;
    Socket socket;
    DataInputStream input;
    /**
     * Cleared by shutdown, reconnect or a read error; the read loop stops when it is false.
     */
    boolean running = true;
    final KaKa game;
    short sessionId = (short) 0;
    byte flagA = (byte) 0;
    byte flagB = (byte) 0;
    short sequence = (short) 0;
    short version = (short) 0;

    public ConnectThread(KaKa game) {
        this.game = game;
        // A new connection replaces the one before, which stops without reporting a loss.
        if (KaKa.netClient != null) {
            KaKa.netClient.shutdown();
        }
        setPriority(5);
        start();
        synchronized (this.lock) {
            // run sets netHandler before leaving its synchronized block, so this wait returns only
            // once netHandler is set; the loop also absorbs spurious wakeups.
            while (this.looper == null) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void shutdown() {
        try {
            this.running = false;
            KaKa.netClient.interrupt();
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.socket != null) {
            try {
                this.socket.shutdownInput();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        if (this.socket != null) {
            try {
                this.socket.shutdownOutput();
            } catch (IOException e22) {
                e22.printStackTrace();
            }
        }
        // Quitting the looper drops any connect or read message still queued on it.
        this.looper.quit();
        Log.e("internet thread", "quit");
    }

    /**
     * Closes the socket and connects again on this thread (message 11). The old socket's read
     * error is not reported as a lost connection.
     */
    public final void reconnect() {
        running = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        KaKa.netHandler.removeMessages(11);
        KaKa.netHandler.obtainMessage(11).sendToTarget();
    }

    public final void run() {
        synchronized (this.lock) {
            // Looper.loop below blocks for the thread's life, so all later work here goes through
            // ConnectHandler messages.
            Looper.prepare();
            this.looper = Looper.myLooper();
            this.lock.notifyAll();
            KaKa.netHandler = new ConnectHandler(this, this.looper);
            KaKa.netHandler.removeMessages(11);
            KaKa.netHandler.obtainMessage(11).sendToTarget();
        }
        Looper.loop();
    }
}

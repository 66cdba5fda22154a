/*
 * Runs on the connection thread's looper and handles two messages from ConnectThread. Message 11
 * opens a fresh TCP socket to the game server and sends the 8-byte handshake. It then attaches the
 * input stream, queues message 12 and resumes the session, logs in or registers, depending on game
 * and account state. Message 12 is a blocking read loop that feeds each received chunk to KaKa
 * until the stream ends, running is cleared or a read fails. Both run on one looper, so the read
 * loop holds the thread and a queued message 11 is handled only after the loop returns.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import protocol.HandshakePacket;

public final class ConnectHandler extends Handler {
    /**
     * Owner thread; the handler reads and writes its socket, input stream, handshake fields and
     * running flag.
     */
    final ConnectThread connectThread;

    public ConnectHandler(ConnectThread thread, Looper looper) {
        super(looper);
        this.connectThread = thread;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                try {
                    Log.e("CONNECT", "CONNECT 1");
                    // The address comes from the game instance and the port from KaKa's static
                    // field; connect waits up to 10 s, and later reads time out after 15 s.
                    InetSocketAddress address = new InetSocketAddress(connectThread.game.serverIp, KaKa.serverPort);
                    connectThread.socket = new Socket();
                    // A linger time of 0 makes close reset the connection at once instead of
                    // draining unsent data.
                    connectThread.socket.setSoLinger(true, 0);
                    connectThread.socket.setSoTimeout(15000);
                    connectThread.socket.setSendBufferSize(32768);
                    connectThread.socket.setReceiveBufferSize(32768);
                    connectThread.socket.setTcpNoDelay(true);
                    connectThread.socket.setKeepAlive(true);
                    connectThread.socket.setPerformancePreferences(1, 2, 3);
                    connectThread.socket.connect(address, 10000);
                    KaKa.outputStream = new DataOutputStream(connectThread.socket.getOutputStream());
                    // These values are stored on the thread before the packet is built, so each
                    // reconnect sends the same handshake.
                    connectThread.sessionId = ((short) 8);
                    connectThread.flagA = ((byte) 0);
                    connectThread.flagB = ((byte) 0);
                    connectThread.sequence = ((short) 1);
                    connectThread.version = ((short) 1);
                    HandshakePacket packet = new HandshakePacket(connectThread.sessionId, connectThread.flagA, connectThread.flagB, connectThread.sequence, connectThread.version);
                    // The packet is copied into a fixed 8-byte buffer: a shorter toBytes result
                    // leaves trailing zeros, and a longer one throws and ends in the catch below.
                    byte[] packetBytes = new byte[8];
                    System.arraycopy(packet.toBytes(), 0, packetBytes, 0, packet.toBytes().length);
                    KaKa.sendBytes(packetBytes);
                    // The input stream is attached only after the handshake is sent, and running
                    // is set before 12 is queued so the read loop starts.
                    connectThread.input = new DataInputStream(connectThread.socket.getInputStream());
                    connectThread.running = true;
                    // Removing any queued 12 first keeps at most one read loop pending.
                    KaKa.netHandler.removeMessages(12);
                    KaKa.netHandler.obtainMessage(12).sendToTarget();
                    KaKa game = connectThread.game;
                    // exitStage goes up by one on each successful connect.
                    game.exitStage = game.exitStage + 1;
                    // A running game resumes its session. With no account the popups close (and
                    // 开始游戏 on the welcome screen registers at once); otherwise the player logs in again.
                    // Then goes the request that found the connection stopped (KaKa.sendBytes).
                    if (connectThread.game.running) {
                        KaKa.resetSession();
                        KaKa.onConnected(connectThread.game);
                    } else if (KaKa.accountId == 0L) {
                        KaKa.dismissConnectPopups();
                        if (KaKa.playRequested) {
                            KaKa.playRequested = false;
                            connectThread.game.runOnUiThread(connectThread.game::registerQuickly);
                        }
                    } else {
                        KaKa.sendLoginRequest(connectThread.game, true);
                    }
                    if (KaKa.waitingRequest != null) {
                        KaKa.sendBytes(KaKa.waitingRequest);
                        KaKa.waitingRequest = null;
                    }
                    Log.e("CONNECT", "CONNECT 2");
                    return;
                } catch (Exception e) {
                    // Any failure, a connect timeout included, closes the connect popups and shows
                    // the network dialog; nothing here schedules another attempt.
                    Log.e("CONNECT", "CONNECT Exception");
                    KaKa.dismissConnectPopups();
                    connectThread.game.showNetworkDialog(KaKa.appContext);
                    e.printStackTrace();
                    return;
                }
            case 12:
                // handlePacketBytes gets only the bytes this read returned.
                byte[] recvBuf = new byte[4096];
                while (connectThread.running) {
                    try {
                        // End of stream leaves the loop; KaKa's watchdog then reconnects.
                        int n = connectThread.input.read(recvBuf, 0, recvBuf.length);
                        if (n == -1) {
                            break;
                        }
                        // onPacketReceived is called for each chunk before its bytes are parsed.
                        KaKa.onPacketReceived(connectThread.game);
                        KaKa.handlePacketBytes(connectThread.game, Arrays.copyOf(recvBuf, n));
                    } catch (IOException e) {
                        // A read error, the 15 s read timeout included (the server's heartbeat
                        // comes every 5 s), is a lost connection: unless this connection was
                        // stopped, an init is pending or the game is over, reading stops and 102
                        // connects again.
                        if (connectThread.running && !connectThread.game.hasPendingInit) {
                            if (!connectThread.game.gameOver) {
                                // Clearing running ends this loop at its next check; the connect
                                // timer is cancelled first, and 102 goes to the game's handler,
                                // not to this one.
                                connectThread.running = false;
                                Log.e("mTimerRegainGameScene.cancel", "mTimerRegainGameScene.cancel");
                                if (KaKa.connectTimer != null) {
                                    KaKa.connectTimer.cancel();
                                }
                                connectThread.game.handler.removeMessages(102);
                                connectThread.game.handler.obtainMessage(102).sendToTarget();
                            }
                            // Only errors on a live connection with no pending init are printed;
                            // the others pass silently.
                            e.printStackTrace();
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}

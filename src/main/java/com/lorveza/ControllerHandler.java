/*
 * Runs on GameHandler's worker looper and dispatches game messages by what code, 1 to 8, to
 * MainActivity.gameLayer, each case holding the monitor of worker.handler. Cases 4 and 5 call
 * wait() on that monitor, which blocks this looper thread, and every later message with it, until
 * another thread notifies. Case 1 calls notifyAll on the same monitor. Cases 2 and 3 are skipped
 * while worker.paused is true, and case 6 clears it.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ControllerHandler extends Handler {


    final GameHandler worker;

    public ControllerHandler(GameHandler worker, Looper looper) {
        // Passing the worker's looper makes handleMessage run on that thread, not on the sender's.
        super(looper);//使用工作线程的 Looper
        this.worker = worker;
    }


    @Override
    public final void handleMessage(Message msg) {
        data.RoomActionMessage _msg6;
        data.UserStatusMessage userStatus_msg;
        data.RoomJoinMessage _msg4;
        data.RoomJoinMessage _msg8;
        switch (msg.what) {
            default:

                break;
            case 1:
                //收到一次通知就让他执行一次
                synchronized (worker.handler) {
                    worker.handler.notifyAll();
                }
                break;

            case 2:
                synchronized (worker.handler) {
                    if (!worker.paused) {
                        userStatus_msg = new data.UserStatusMessage();
                        userStatus_msg = (data.UserStatusMessage) msg.obj;
                        // Equality of the message's time field with the local playerId sets
                        // localResourceFlag true; any other value sets it false.
                        if (userStatus_msg.time == KaKa.playerData.playerId) {
                            KaKa.localResourceFlag = true;
                        } else {
                            KaKa.localResourceFlag = false;
                        }
                        MainActivity.gameLayer.b();
                    }
                }
                break;
            case 3:
                synchronized (worker.handler) {
                    if (!worker.paused) {
                        _msg6 = new data.RoomActionMessage();
                        _msg6 = (data.RoomActionMessage)msg.obj;
                        // Mode 1 waits nextInt(5) + 1 seconds, 1 to 5: a draw of 2 gives 3000 ms.
                        // The sleep happens while the monitor is held.
                        if (_msg6.mode == 1) {
                            try {
                                Thread.sleep((worker.random.nextInt(5) + 1) * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The second argument is true only when the action's time field equals the
                        // local playerId.
                        MainActivity.gameLayer.a(_msg6.level, _msg6.time == KaKa.playerData.playerId);
                    }
                }
                break;
            case 4:
                synchronized (worker.handler) {
                    _msg4 = new data.RoomJoinMessage();
                    _msg4 = (data.RoomJoinMessage)msg.obj;

                    // Only the local player's own join is delayed: 5000 ms during novice teaching,
                    // 1000 ms otherwise.
                    if (MainActivity.noviceTeach) {
                        if (_msg4.time == KaKa.playerData.playerId) {
                            // 等待5秒
                            try {
                                Thread.sleep(5000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (_msg4.time == KaKa.playerData.playerId) {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    MainActivity.gameLayer.b(_msg4);
                    try {
                        // wait releases the monitor but keeps this thread blocked; isGaming is
                        // cleared only after a notify, and an interrupt skips that assignment.
                        worker.handler.wait();
                        KaKa.isGaming = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                synchronized (worker.handler) {
                    try {
                        worker.handler.wait();
                        // After waking, the game layer call runs only when actionIndex is above 0;
                        // an interrupt skips it.
                        if (KaKa.actionIndex > 0) {
                            MainActivity.gameLayer.o();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                synchronized (worker.handler) {
                    // Clearing paused lets cases 2 and 3 act again.
                    worker.paused = false;
                    MainActivity.gameLayer.c();
                }
                break;
            case 7:
                synchronized (worker.handler) {
                    // arg1 values other than 1 and 2 do nothing.
                    if (msg.arg1 == 1) {
                        MainActivity.gameLayer.r();
                    } else if ((msg.arg1 == 2) && (MainActivity.gameLayer != null)) {
                        MainActivity.gameLayer.n();
                    }
                }
                break;
            case 8:
                synchronized (worker.handler) {
                    _msg8 = new data.RoomJoinMessage();
                    _msg8 = (data.RoomJoinMessage) msg.obj;
                    MainActivity.gameLayer.a(_msg8);
                }
                break;
        }
    }
}

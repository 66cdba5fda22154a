/*
 * Starts itself on construction and waits once on lock. When woken with pending set, it turns
 * owner.pendingAction 1 to 4 into handler messages 4 to 7.
 */
package com.lorveza;

import android.os.Message;

// 定义暂停与继续线程
final class NotifyThread extends Thread {
  public Object lock = new Object();
  public boolean pending = false;

  final CardGroupSecondary owner;

  NotifyThread(CardGroupSecondary secondary) {
    super();
    owner = secondary;
    setPriority(5);
    start();
  }

  @Override
  public final void run() {
    synchronized(lock) {
      try {
        // A notify on lock sent before this wait begins is not seen. After one wake-up run
        // returns, so later notifies reach no one. An interrupt is printed and then falls through
        // to the pending check.
        lock.wait();
      }
      catch(InterruptedException e) {
        e.printStackTrace();
      }

      if(pending) {
        if(owner.pendingAction == 1) {
          Message msg = new Message();
          msg.what = 4;
          owner.messageHandler.sendMessage(msg);
        }
        else if(owner.pendingAction == 2) {
          Message msg1 = new Message();
          msg1.what = 5;
          owner.messageHandler.sendMessage(msg1);
        }
        else if(owner.pendingAction == 3) {
          Message msg2 = new Message();
          msg2.what = 6;
          owner.messageHandler.sendMessage(msg2);
        }
        else if(owner.pendingAction == 4) {
          Message msg3 = new Message();
          msg3.what = 7;
          owner.messageHandler.sendMessage(msg3);
        }
      }
    }
  }
}

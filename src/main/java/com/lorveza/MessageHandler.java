/*
 * Dispatches UI work posted to the game's handler by message code, so other threads can change
 * dialogs, timers and screens through one switch. Most cases call static KaKa helpers or methods
 * on the held game. Several cases share a close-out order before showing an error: stop the
 * request timer, clear request state, then dismiss the connect popups. Follow-up steps are chained
 * by setting KaKa.pendingCode and scheduling a MessageSendTask on game.scheduler, mostly after 500
 * ms. Codes with no case, such as 9 and 20, fall to default and do nothing.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class MessageHandler extends Handler {
    final KaKa game;

    MessageHandler(KaKa game) {
        this.game = game;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // The request is stopped, cleared and its popups closed before the error dialog shows
            // game.errorLog.message. Codes 45 and 46 repeat the same three steps.
            case 0:
                KaKa.stopRequestTimer();
                KaKa.clearRequestState();
                KaKa.dismissConnectPopups();
                KaKa.showTitleDialog(game.errorLog.message, KaKa.appContext);
                break;
            // Codes 1 and 18 show the same already-logged-in dialog.
            case 1:
                game.showAlreadyLoggedInDialog(KaKa.appContext);
                break;
            case 2:
                KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "连接服务器中......");
                // A fresh ConnectThread is assigned to netClient after the connect dialog is up.
                KaKa.netClient = new ConnectThread(game);
                break;
            case 3: {
                KaKa.dismissConnectPopups();
                // Continues only when both resource checks return false. The remote check is
                // skipped whenever the local check returns true.
                if (!game.checkLocalResources() && !game.checkRemoteResources()) {
                    game.clearResetFlags();
                    if (KaKa.showLogo) {
                        // With showLogo set, a pending quick buy wins. Otherwise the first pass
                        // uses code 44 and sets checkedOnce, so every later pass uses code 1.
                        // Without showLogo the code is 8.
                        if (KaKa.quickBuyPending) {
                            KaKa.quickBuyPending = false;
                            game.showQuickBuyDialog();
                        } else if (KaKa.checkedOnce) {
                            KaKa.pendingCode = 1;
                            game.scheduler.schedule(new MessageSendTask(game), 500L);
                        } else {
                            KaKa.checkedOnce = true;
                            KaKa.pendingCode = 44;
                            game.scheduler.schedule(new MessageSendTask(game), 500L);
                        }
                    } else {
                        KaKa.pendingCode = 8;
                        game.scheduler.schedule(new MessageSendTask(game), 500L);
                    }
                }
                break;
            }
            case 4: {
                game.launchGame();
                break;
            }
            case 5: {
                KaKa.dismissConnectPopups();
                // connectTimer may be null here, so it is cancelled only when set.
                if (KaKa.connectTimer != null) {
                    KaKa.connectTimer.cancel();
                }
                game.showQuitLoginDialog();
                break;
            }
            case 6: {
                KaKa.dismissConnectPopups();
                // buyPopup is likewise dismissed only when set, and then code 4 is scheduled 500
                // ms later.
                if (KaKa.buyPopup != null) {
                    KaKa.buyPopup.dismiss();
                }
                KaKa.pendingCode = 4;
                game.scheduler.schedule(new MessageSendTask(game), 500L);
                break;
            }
            case 7: {
                KaKa.loadTaskImages();
                break;
            }
            case 8: {
                game.sendLoginPacket(false);
                // The connect dialog is skipped when accountId is 41, the same value that sends
                // PlaybackCompletionListener to startPlatformLogin.
                if (KaKa.accountId != 41) {
                    KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "登录游戏......");
                }
                break;
            }
            // Codes 10, 11 and 15 use a first-time flag. The first message runs the animation
            // refresh and sets the flag; later messages only refresh the tab or task state.
            case 10: {
                if (KaKa.cardShopRefresh) {
                    KaKa.refreshShopTabState();
                } else {
                    KaKa.refreshCardShopAnimation();
                    KaKa.cardShopRefresh = true;
                }
                break;
            }
            case 11: {
                if (KaKa.isPrepared) {
                    KaKa.refreshTaskState();
                } else {
                    KaKa.refreshTaskAnimation();
                    KaKa.isPrepared = true;
                }
                break;
            }
            // Unlike 11, code 12 always reruns the task animation and leaves isPrepared unchanged.
            case 12: {
                KaKa.refreshTaskAnimation();
                break;
            }
            case 13: {
                KaKa.refreshTaskList();
                break;
            }
            case 14: {
                KaKa.refreshTaskDetail();
                break;
            }
            case 15: {
                if (KaKa.broadcastLoaded) {
                    KaKa.refreshBroadcastTabState();
                } else {
                    KaKa.refreshBroadcastAnimation();
                    KaKa.broadcastLoaded = true;
                }
                break;
            }
            // Code 16 likewise reruns the broadcast animation without touching broadcastLoaded.
            case 16: {
                KaKa.refreshBroadcastAnimation();
                break;
            }
            case 17: {
                KaKa.refreshBroadcastList();
                break;
            }
            case 18:
                game.showAlreadyLoggedInDialog(KaKa.appContext);
                break;
            case 19:
                game.showLoggedInElsewhere(KaKa.appContext);
                break;
            case 21: {
                KaKa.fetchProfileAnimation();
                break;
            }
            case 22: {
                KaKa.fetchMarketInfo();
                break;
            }
            case 23:
                KaKa.dismissConnectPopups();
                KaKa.showTitleDialog("申请战斗失败,请重新申请", KaKa.appContext);
                break;
            case 24: {
                KaKa.fetchMarketPending();
                break;
            }
            case 25:
                game.showPlayerNoticeDialog(msg);
                break;
            case 26: {
                game.handleDailyGoldTimeout();
                break;
            }
            case 27: {
                KaKa.fetchTopPlayers();
                break;
            }
            case 28: {
                KaKa.notifyViewChanged();
                break;
            }
            case 29:
                KaKa.dismissConnectPopups();
                game.showExitByOtherClientDialog(KaKa.appContext);
                break;
            case 30: {
                game.handleDailySignInTimeout();
                break;
            }
            case 31:
                KaKa.showMessagePopup();
                break;
            case 32:
                game.showAlert(game.errorMessage, KaKa.appContext);
                break;
            case 33: {
                KaKa.scanSdCardForSave();
                break;
            }
            case 34:
                game.showUpgradeDialog(KaKa.appContext, 1);
                break;
            case 35:
                KaKa.dismissConnectPopups();
                game.showResourceCheckDialog();
                // The resource sync thread is created after the check dialog is shown, and the
                // handler keeps no reference to it.
                new ResourceSyncThread(game);
                break;
            case 36:
                Toast.makeText(game.getApplicationContext(), "更新完成",
                        Toast.LENGTH_LONG).show();
                break;
            case 37: {
                game.handleManifestResponse();
                break;
            }
            case 38: {
                KaKa.handleAdResponse();
                break;
            }
            case 39:
                // The game is ended only when a controller exists, is in a game and actionCount is
                // 0. Otherwise the message has no effect.
                if (KaKa.gameController != null
                        && KaKa.gameController.inGame
                        && game.actionCount == 0) {
                    KaKa.gameController.endGame();
                    KaKa.showMessageDialog(KaKa.appContext,
                            KaKa.rootView, "不好意思，由于网络问题，游戏已经结束了.");
                    // Code 28 follows after 5000 ms rather than the 500 ms used by the other
                    // cases.
                    KaKa.pendingCode = 28;
                    game.scheduler.schedule(new MessageSendTask(game), 5000L);
                }
                break;
            case 40:
                game.showServerListDialog(KaKa.appContext);
                break;
            case 41:
                game.showAnnouncementDialog(KaKa.appContext);
                break;
            case 42:
                game.showMatchResultDialog(KaKa.appContext);
                break;
            case 43:
                Toast.makeText(game.getApplicationContext(), "检测完成",
                        Toast.LENGTH_LONG).show();
                break;
            case 44:
                game.showForceUpgradeDialog();
                break;
            case 45: {
                KaKa.stopRequestTimer();
                KaKa.clearRequestState();
                KaKa.dismissConnectPopups();
                // A dialog appears only on CardShop layout 2. Mall tab 0 chooses the exchange
                // dialog and tab 2 the purchase dialog; any other tab shows nothing after the
                // cleanup.
                if (CardShop.layoutState == 2) {
                    if (CardShop.mallTab == 0) {
                        KaKa.showExchangeDialog(game.errorLog.message, KaKa.appContext);
                    } else if (CardShop.mallTab == 2) {
                        KaKa.showPurchaseDialog(game.errorLog.message, KaKa.appContext);
                    }
                }
                break;
            }
            // Same cleanup as code 0, but the message goes to a retry-purchase dialog.
            case 46:
                KaKa.stopRequestTimer();
                KaKa.clearRequestState();
                KaKa.dismissConnectPopups();
                KaKa.showRetryPurchaseDialog(game.errorLog.message, KaKa.appContext);
                break;
            case 47:
                // Codes 34 and 47 open the same upgrade dialog, passing 1 and 2 respectively.
                game.showUpgradeDialog(KaKa.appContext, 2);
                break;
            case 48:
                KaKa.dismissConnectPopups();
                KaKa.showPlainAlert(game.errorLog.message, KaKa.appContext);
                break;
            case 101: {
                Log.e("mThread.isAlive()",
                        new StringBuilder(String.valueOf(KaKa.netClient != null
                                && KaKa.netClient.isAlive())).toString());
                // restart the receive thread if it has stopped
                if (KaKa.netClient == null
                        || KaKa.netClient.isAlive()) break;
                // Reached only when netClient exists but its thread has ended; a null netClient is
                // left alone. The old client is cleaned up before the replacement is assigned.
                game.cleanupNetClient();
                KaKa.netClient = new ConnectThread(game);
                Log.e("SocketReceiveThread()", "SocketReceiveThread()");
                break;
            }
            case 102: {
                game.findOpponentView();
                break;
            }
            default:
                break;
        }
    }
}

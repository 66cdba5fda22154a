/*
 * Dispatches integer message codes to UI actions on the thread whose Looper the handler was
 * created on, so screen, dialog and label updates triggered from timer or network code run there.
 * MessageSendTask posts KaKa.pendingCode here, each code maps to one case, and unknown codes fall
 * through to nothing. Several cases read or change shared static state in MainActivity and KaKa,
 * such as selectedHeadIndex, playerData and roomSn.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

import protocol.PacketHeader;

// Handles UI commands posted by message code
final class GameMessageHandler extends Handler {
	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * built on the thread that should run the UI work.
	 */
	public GameMessageHandler() {
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 13:
			MainActivity.requestPrivateMessages();
			break;
		case 7:
			MainActivity.requestTaskData();
			break;
		case 1:
			MainActivity.showTaskList(KaKa.appContext);
			break;
		case 3:
			// Game modes 1, 2 and 4 use MainActivity's exit dialog; every other mode uses KaKa's
			// exit confirmation.
			if (MainActivity.gameMode != 1 && MainActivity.gameMode != 2
					&& MainActivity.gameMode != 4) {
				KaKa.showExitConfirm(KaKa.appContext);
			} else {
				MainActivity.showExitDialog(KaKa.appContext);
			}
			break;
		case 2:
			MainActivity.requestEnter();
			break;
		case 4:
			MainActivity.startGame();
			break;
		case 5:
			// Battle request: header, user id at offset 8, room number at offset 12
			PacketHeader packetHeader = new PacketHeader((short) 14, (byte) 1, (byte) 2, (short) 110, (short) 0);
			byte[] buf = new byte[14];
			System.arraycopy(packetHeader.toBytes(), 0, buf, 0,
			                 packetHeader.toBytes().length);

			long userID = KaKa.playerData.playerId;
			System.arraycopy(PacketHeader.longToBytes(userID), 0, buf, 8,
			                 PacketHeader.longToBytes(userID).length);
			// A player at level 5 or below with roomSn still -1 is put in room 1, e.g. level 3 and
			// roomSn -1 sends room 1; the change to KaKa.roomSn stays for later requests.
			if (KaKa.playerData.level <= 5
					&& KaKa.roomSn == -1) {
				KaKa.roomSn = 1;
			}
			System.arraycopy(PacketHeader.longToBytes(KaKa.roomSn), 0,
			                 buf, 12, PacketHeader.longToBytes(KaKa.roomSn).length);
			// The request is sent before the waiting dialog opens, so the dialog only covers the
			// wait for the reply.
			KaKa.sendBytes(buf);

			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
			                            "申请对战......");
			break;
		case 6:
			KaKa.showSurrenderConfirm(KaKa.appContext);
			break;
		case 19:
			MainActivity.showToast("修改个人信息成功");
			// The name is copied from KaKa.account before the label is set, so the label shows the
			// new name rather than the old one.
			KaKa.playerData.name = KaKa.account;
			MainActivity.nicknameLabel.setText(KaKa.playerData.name);
			break;
		case 11:
			KaKa.dismissConnectPopups();
			int choiceIdx = MainActivity.selectedHeadIndex;
			KaKa.playerData.headIndex = (short)choiceIdx;
			// The head index stored by ChoiceItemClickListener picks the image file, e.g. index 3
			// loads "User_Head_Img/user_icon_3.jpg".
			MainActivity.avatarSprite.setTexture(MainActivity
					.loadBackgroundTexture(String.format("User_Head_Img/user_icon_%d.jpg",
					                               new Object[] { Short.valueOf(KaKa.playerData.headIndex) })));
			break;
		case 8:
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
										"连接新浪微博，请稍候......");
			break;
		case 15:
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
										"连接腾讯微博，请稍候......");
			break;
		case 9:
			KaKa.dismissConnectPopups();
			break;
		case 17:
			KaKa.dismissConnectPopups();
			MainActivity.showToast("添加好友成功");
			break;
		case 16:
			MainActivity.requestAddFriend();
			break;
		case 20:
			MainActivity.showToast("亲，你了解卡卡西游嘛？用手指在屏幕上"
					+ "左右滑动，开始我们的新手教学吧！");
			break;
		case 10:
			// Gold and copper labels are rebuilt as decimal text from the current playerData
			// values.
			MainActivity.goldLabel.setText(new StringBuilder(String.valueOf(KaKa.playerData.gold)).toString());
			MainActivity.copperLabel.setText(new StringBuilder(String.valueOf(KaKa.playerData.copper)).toString());
			break;
		case 12:
			MainActivity.refreshUserInfo();
			MainActivity.sendInitialRequest();
			break;
		case 18:
			MainActivity.showToast("截图成功,图片保存在" + MainActivity.screenshotPath);
			break;
		case 14:
			new TextureUnloadThread();
			break;
		default:
			break;
		}
	}
}

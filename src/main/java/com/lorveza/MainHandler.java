/*
 * Runs numbered UI steps, chosen by msg.what, on the handler's thread. Cases 1 to 8, 30 and 31
 * form an intro chain. Each of those steps animates one sprite, stores the number of the following
 * step in MainActivity.pendingStatus and schedules an ActivityTickTask on the shared taskTimer, so
 * the order runs 1 through 8, then 30, then 31 or 18. The remaining cases open dialogs, lists or
 * links, send a match request or start a share thread. Values with no case, such as 12 and 16, do
 * nothing.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseSineOut;

import net.PacketHeader;

final class MainHandler extends Handler
{
	final MainActivity activity;
	MainHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		IntervalAction item1, item2;
		switch(msg.what)
		{
		// Step 1 slides the user info panel by userInfoHiddenY over half a second, refreshes both
		// currency labels, blocks input and queues step 2 after 400 ms.
		case 1:
			item1 = MoveBy.make(0.5f, 0.0f, activity.userInfoHiddenY);
			item2 = EaseSineOut.make(item1);
			activity.userInfoBg.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.copperLabel.setText(KaKa.playerData.copper + "");
			// The label's centre goes half the icon width plus half the label width plus a scaled
			// 6 right of the icon's centre, so its left edge sits 6 past the icon. For example, an
			// icon at x 100 with width 40, a label of width 30 and a gap of 6 give 100 + 20 + 15 +
			// 6 = 141, which puts the left edge at 126. The label keeps its own y.
			MainActivity.copperLabel.setPosition(activity.copperIcon.getPositionX() + activity.copperIcon.getWidth()/2.0f + MainActivity.copperLabel.getWidth()/2.0f + KaKa.scaleWidth(6.0f), MainActivity.copperLabel.getPositionY());
			MainActivity.goldLabel.setText(KaKa.playerData.gold + "");
			MainActivity.goldLabel.setPosition(activity.copperIcon.getPositionX() + activity.copperIcon.getWidth()/2.0f + MainActivity.goldLabel.getWidth()/2.0f + KaKa.scaleWidth(6.0f), MainActivity.goldLabel.getPositionY());
			
			MainActivity.stopRightActions();
			
			// Input stays off until step 20, 30 or 31 sets interactive back to true.
			activity.interactive = false;
			
			MainActivity.pendingStatus = 2;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		// Steps 2 and 3 slide the logo and the hero by their stored offsets, with the same 0.5 s
		// ease and a 400 ms gap.
		case 2:
			item1 = MoveBy.make(0.5f, 0.0f, activity.gameLogoHiddenY);
			item2 = EaseSineOut.make(item1);
			activity.gameLogoIcon.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 3;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		case 3:
			item1 = MoveBy.make(0.5f, 0.0f, activity.heroHeight);
			item2 = EaseSineOut.make(item1);
			activity.heroSprite.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 4;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		// Steps 4 to 7 slide the four menu buttons sideways by the same startButtonHiddenX, one
		// every 150 ms. Each move lasts 0.2 s, so the buttons arrive staggered.
		case 4:
			item1 = MoveBy.make(0.2f, activity.startButtonHiddenX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.startGameButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 5;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 5:
			item1 = MoveBy.make(0.2f, activity.startButtonHiddenX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.chooseRoomButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 6;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 6:
			item1 = MoveBy.make(0.2f, activity.startButtonHiddenX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.myCardButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 7;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 7:
			item1 = MoveBy.make(0.2f, activity.startButtonHiddenX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.fleaMarketButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			MainActivity.pendingStatus = 8;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 8:
			item1 = (IntervalAction)MoveBy.make(0.2f, 0.0f, activity.allBtnOffset).autoRelease();
			item2 = (IntervalAction)EaseSineOut.make(item1).autoRelease();
			activity.allBtn.runAction(item2);
			
			// Step 8 jumps straight to 30.
			MainActivity.pendingStatus = 30;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 9:
			MainActivity.openCardList();
			break;
		case 10:
			MainActivity.checkAccountSetup(activity);
			break;
		case 11:
			// 14-byte packet: header, player sn at offset 8, room sn at offset 12
			PacketHeader sendheader = new PacketHeader((short)14, (byte)1, (byte)2, (short)110, (short)0);
			
			byte[] sendbuf = new byte[14];
			
			System.arraycopy(sendheader.toBytes(), 0, sendbuf, 0, sendheader.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendbuf, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
			
			// Players at level 5 or below with no room chosen (roomSn -1) are put in room 1, and
			// roomSn itself is updated. For example, level 3 with -1 sends 1, while level 7 with
			// -1 sends -1 unchanged.
			if (KaKa.playerData.level <= 5)
			{
				if (KaKa.roomSn == -1)
				{
					KaKa.roomSn = 1;
				}
			}
			
			System.arraycopy(PacketHeader.longToBytes(KaKa.roomSn), 0, sendbuf, 12, PacketHeader.longToBytes(KaKa.roomSn).length);
			
			KaKa.sendBytes(sendbuf);
			
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "申请对战......");
			break;
		case 13:
			MainActivity.showSwitchAccountDialog(activity, KaKa.appContext);
			break;
		case 14:
			MainActivity.showChooseRoomDialog(activity, KaKa.appContext);
			break;
		case 15:
			activity.openUrl("http://www.game.example/");
			break;
		case 17:
			MainActivity.requestCardMarket();
			break;
		case 18:
			MainActivity.showLeftSprite(activity, true);
			break;
		// Step 20 re-enables input and starts the pulse on the right sprite.
		case 19:
			MainActivity.showRightSprite(activity, true);
			break;
		case 20:
			activity.interactive = true;
			MainActivity.startRightPulse(activity);
			break;
		case 21:
			MainActivity.requestTaskData();
			break;
		case 22:
			MainActivity.showTwitterDialog(activity);
			break;
		case 23:
			KaKa.dismissConnectPopups();
			MainActivity.showMessageDialog(activity, KaKa.appContext, "发布失败");
			break;
		case 24:
			KaKa.dismissConnectPopups();
			MainActivity.showMessageDialog(activity, KaKa.appContext, "发布成功");
			break;
		// Share type 0 starts a LoaderThread and 1 starts a BackgroundTaskThread, which starts
		// itself when built. Any other value, such as the 2 set by the screenshot handler, starts
		// nothing.
		case 25:
			// 启动微博分享线程
			if (MainActivity.shareType == 0)
			{
				new LoaderThread(activity);
			}
			else if(MainActivity.shareType == 1)
			{
				new BackgroundTaskThread(activity);
			}
			break;
		case 26:
			MainActivity.showUserImageDialog(activity);
			break;
		case 27:
			MainActivity.showTaskList(KaKa.appContext);
			break;
		case 28:
			activity.openUrl("http://bbs.portal.example");
			break;
		// Account ids 8 and 3 open a link, 41 enters the ND platform and 42 the UC user center;
		// any other id does nothing.
		case 29:
			if (KaKa.accountId == 8)
			{
				activity.openUrl("http://m.portal.example/app.apk");
			}
			else if (KaKa.accountId == 3)
			{
				activity.openUrl("http://cps.partner.example");
			}
			else if (KaKa.accountId == 41)
			{
				MainActivity.enterNdPlatform();
			}
			else if (KaKa.accountId == 42)
			{
				MainActivity.enterUcUserCenter(activity);
			}
			break;
		// Step 30 raises the news sprite by a scaled 65. A non-zero flagState queues step 31 after
		// 150 ms. Otherwise input is enabled, unless noviceTeach is set, in which case input stays
		// off and step 18 is queued with no delay.
		case 30:
			item1 = (IntervalAction)MoveBy.make(0.2f, 0.0f, KaKa.scaleHeight(65.0f)).autoRelease();
			item2 = (IntervalAction)EaseSineOut.make(item1).autoRelease();
			activity.newsSprite.runAction(item2);
			
			if (KaKa.battleStats.flagState != 0)
			{
				MainActivity.pendingStatus = 31;
				MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			}
			else
			{
				activity.interactive = true;
				if (MainActivity.noviceTeach)
				{
					activity.interactive = false;	
					MainActivity.pendingStatus = 18;
					MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 0);
				}
			}
			break;
		case 31:
			// Step 31 makes the news sprite fully opaque and runs a 0.3 s scale and its reverse as
			// an endless pulse, then applies the same novice check as step 30.
			activity.newsSprite.setAlpha(255);
			IntervalAction scale1 = (IntervalAction)ScaleTo.make(0.3f, 1.0f, 1.2f).autoRelease();
			IntervalAction scale2 = (IntervalAction)scale1.reverse().autoRelease();
			Sequence seq = (Sequence)Sequence.make(scale1, scale2).autoRelease();
			Action action = (Action)RepeatForever.make(seq).autoRelease();
			activity.newsSprite.runAction(action);
	
			activity.interactive = true;
			if (MainActivity.noviceTeach)
			{
				activity.interactive = false;	
				MainActivity.pendingStatus = 18;
				MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 0);
			}
			break;
			
		case 32:
			MainActivity.showPropDialog(activity);
			break;
		case 33:
			MainActivity.showRechargeCardDialog(activity);
			break;
		}
	}
}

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

/**
 * Runs the main-screen intro as a chain keyed by msg.what. Steps 1 to 8 each start one animation,
 * store the next case number in pendingStatus and schedule a tick. The chain ends at 30 or 31. The
 * other codes each run a single action.
 */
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
		case 1:
			// Panels animate for 0.5 s, but the next step is scheduled after 400 ms, so
			// consecutive slides overlap by about 100 ms.
			item1 = MoveBy.make(0.5f, 0.0f, activity.headerSlideY);
			item2 = EaseSineOut.make(item1);
			activity.headerPanel.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			// Set the text before positioning, because the x offset uses the label's own width.
			activity.nameLabel.setText(KaKa.playerData.nickname + "");
			// Puts the label's left edge a scaled 6-unit gap past the anchor's right edge. With
			// anchor x 100, width 40, label width 60 and a gap of 6, x = 100 + 20 + 30 + 6 = 156.
			activity.nameLabel.setPosition(activity.labelAnchor.getPositionX() + activity.labelAnchor.getWidth()/2.0f + activity.nameLabel.getWidth()/2.0f + KaKa.scaleWidth(6.0f), activity.nameLabel.getPositionY());
			activity.goldLabel.setText(KaKa.playerData.gold + "");
			activity.goldLabel.setPosition(activity.labelAnchor.getPositionX() + activity.labelAnchor.getWidth()/2.0f + activity.goldLabel.getWidth()/2.0f + KaKa.scaleWidth(6.0f), activity.goldLabel.getPositionY());
			
			activity.InitEatPosition();
			
			// Touch stays off through the intro until step 20, 30 or 31 turns it back on.
			activity.touchEnabled = false;
			
			activity.pendingStatus = 2;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		case 2:
			item1 = MoveBy.make(0.5f, 0.0f, activity.upperPanelSlideY);
			item2 = EaseSineOut.make(item1);
			activity.upperPanel.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 3;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		case 3:
			item1 = MoveBy.make(0.5f, 0.0f, activity.lowerPanelSlideY);
			item2 = EaseSineOut.make(item1);
			activity.lowerPanel.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 4;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 400);
			break;
		case 4:
			// The four menu buttons slide in sideways one after another, 150 ms apart, each move
			// taking 0.2 s.
			item1 = MoveBy.make(0.2f, activity.menuButtonSlideX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.firstMenuButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 5;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 5:
			item1 = MoveBy.make(0.2f, activity.menuButtonSlideX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.secondMenuButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 6;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 6:
			item1 = MoveBy.make(0.2f, activity.menuButtonSlideX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.thirdMenuButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 7;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 7:
			item1 = MoveBy.make(0.2f, activity.menuButtonSlideX, 0.0f);
			item2 = EaseSineOut.make(item1);
			activity.fourthMenuButton.runAction(item2);
			item1.autoRelease();
			item2.autoRelease();
			
			activity.pendingStatus = 8;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 8:
			// Same pattern as the steps above, with autoRelease chained; it returns the action,
			// hence the casts.
			item1 = (IntervalAction)MoveBy.make(0.2f, 0.0f, activity.bottomBarSlideY).autoRelease();
			item2 = (IntervalAction)EaseSineOut.make(item1).autoRelease();
			activity.bottomBar.runAction(item2);
			
			// The chain jumps from 8 to 30, not to 9.
			activity.pendingStatus = 30;
			MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			break;
		case 9:
			activity.updateUserData();
			break;
		case 10:
			activity.Login();
			break;
		case 11:
			// 14-byte packet: header, player sn at offset 8, room sn at offset 12
			PacketHeader sendheader = new PacketHeader((short)14, (byte)1, (byte)2, (short)110, (short)0);
			
			byte[] sendbuf = new byte[14];
			
			// The header must fit in bytes 0-7, since the player sn is written from offset 8
			// afterwards.
			System.arraycopy(sendheader.toBytes(), 0, sendbuf, 0, sendheader.toBytes().length);
			System.arraycopy(PacketHeader.toIntBytes(KaKa.playerData.playerSn), 0, sendbuf, 8, PacketHeader.toIntBytes(KaKa.playerData.playerSn).length);
			
			// A player at level 5 or below with no room set (-1) defaults to room 1. Higher levels
			// send roomSn unchanged, -1 included.
			if (KaKa.playerData.level <= 5)
			{
				if (KaKa.roomSn == -1)
				{
					KaKa.roomSn = 1;
				}
			}
			
			// Room sn is written as a short, filling bytes 12 and 13 of the 14.
			System.arraycopy(PacketHeader.toShortBytes(KaKa.roomSn), 0, sendbuf, 12, PacketHeader.toShortBytes(KaKa.roomSn).length);
			
			KaKa.sendBytes(sendbuf);
			
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "申请对战......");
			break;
		case 13:
			activity.ShowNotice(KaKa.appContext);
			break;
		case 14:
			activity.ShowActivityDialog(KaKa.appContext);
			break;
		case 15:
			activity.openUrl("http://www.game.example/");
			break;
		case 17:
			activity.ConfirmEnterGameArena();
			break;
		case 18:
			activity.TeachEnd(true);
			break;
		case 19:
			activity.QuitTeach(true);
			break;
		case 20:
			activity.touchEnabled = true;
			activity.InitExpPosition();
			break;
		case 21:
			activity.OnChargeSuccess();
			break;
		case 22:
			activity.ChickenScoreEffect();
			break;
		case 23:
			KaKa.dismissConnectPopups();
			activity.showSinaShareResult(KaKa.appContext, "发布失败");
			break;
		case 24:
			KaKa.dismissConnectPopups();
			activity.showSinaShareResult(KaKa.appContext, "发布成功");
			break;
		case 25:
			// 启动微博分享线程
			if (MainActivity.shareType == 0)
			{
				new LoaderThread(activity);
			}
			else if(MainActivity.shareType == 1)
			{
				// BackgroundTaskThread starts itself in its constructor, so creating it is enough.
				// A shareType other than 0 or 1 starts nothing.
				new BackgroundTaskThread(activity);
			}
			break;
		case 26:
			activity.TouchItemPanel();
			break;
		case 27:
			activity.showMalatangDialog();
			break;
		case 28:
			activity.openUrl("http://bbs.portal.example");
			break;
		case 29:
			// Account ids other than 8, 3, 41 and 42 do nothing.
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
				activity.openUCForum();
			}
			else if (KaKa.accountId == 42)
			{
				activity.showMiGameCenter();
			}
			break;
		case 30:
			item1 = (IntervalAction)MoveBy.make(0.2f, 0.0f, KaKa.scaleHeight(65.0f)).autoRelease();
			item2 = (IntervalAction)EaseSineOut.make(item1).autoRelease();
			activity.flagNode.runAction(item2);
			
			// A nonzero flagState adds pulsing step 31. Otherwise touch comes back on here, unless
			// noviceTeach keeps it off and jumps straight to step 18.
			if (KaKa.battleStats.flagState != 0)
			{
				activity.pendingStatus = 31;
				MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 150);
			}
			else
			{
				activity.touchEnabled = true;
				if (MainActivity.noviceTeach)
				{
					activity.touchEnabled = false;	
					activity.pendingStatus = 18;
					MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 0);
				}
			}
			break;
		case 31:
			activity.flagNode.setAlpha(255);
			// Full alpha, then a scale and its reverse, 0.3 s each, repeated forever.
			IntervalAction scale1 = (IntervalAction)ScaleTo.make(0.3f, 1.0f, 1.2f).autoRelease();
			IntervalAction scale2 = (IntervalAction)scale1.reverse().autoRelease();
			Sequence seq = (Sequence)Sequence.make(scale1, scale2).autoRelease();
			Action action = (Action)RepeatForever.make(seq).autoRelease();
			activity.flagNode.runAction(action);
	
			// Enable first, then undo for novice teaching, so step 18 (TeachEnd) runs with touch
			// disabled.
			activity.touchEnabled = true;
			if (MainActivity.noviceTeach)
			{
				activity.touchEnabled = false;	
				activity.pendingStatus = 18;
				MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 0);
			}
			break;
			
		case 32:
			activity.ConfirmShowChargePackge();
			break;
		case 33:
			activity.ShowFreeGiftDialog();
			break;
		}
	}
}

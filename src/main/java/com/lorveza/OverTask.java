/*
 * Builds a result screen. The dialog lists the score and counts from KaKa.userMissStates, the
 * bottom shows exp, copper and score gain from KaKa.clanData, and buttons lead to a rematch, the
 * GameOver summary, the room or the task view. Each handler acts only while KaKa.transitionLocked
 * is false, then sets it and schedules ResetTask on KaKa.startupTimer, so further taps are ignored
 * while the flag stays set. Construction also schedules CancelAndNotifyTask 500 ms later.
 */
package com.lorveza;

import android.os.Message;
import android.view.KeyEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;

import java.util.Timer;

import net.PacketHeader;

public class OverTask extends Layer {
	WYSize windowSize;
	Timer timer;

	public OverTask() {
		MainActivity.gameMode=3;
		windowSize = Director.getInstance().getWindowSize();
		Sprite backgroud = Sprite.make(MainActivity.loadBackgroundTexture("Backgroud/game_over_bg.jpg"));backgroud.autoRelease();
		MainActivity.applyTextureFilter(backgroud);
		backgroud.setPosition(windowSize.width / 2, windowSize.height / 2);
		addChild(backgroud);
		
		Sprite wonBg=Sprite.make(MainActivity.loadTexture("GameOver/task_dialog_bg.png"));wonBg.autoRelease();
		MainActivity.applyTextureFilter(wonBg);
		// The dialog is centred horizontally and hangs scaleHeight(15) below the top edge.
		wonBg.setPosition(windowSize.width/2, windowSize.height-wonBg.getHeight()/2-KaKa.scaleHeight(15));
		addChild(wonBg);
		
		Label scoreLabel=Label.make("任务总分："+KaKa.userMissStates.score+"分", 14*KaKa.textScale,3,"DroidSans");scoreLabel.autoRelease();
		wonBg.addChild(scoreLabel);
		// Each of the four dialog lines is shifted right by half its own width, so all left edges
		// line up at the dialog centre plus scaleWidth(187.5).
		scoreLabel.setPosition(wonBg.getWidth()/2+scoreLabel.getWidth()/2+KaKa.scaleWidth(187.5f),wonBg.getHeight()/2-scoreLabel.getHeight()/2-KaKa.scaleHeight(15));
		
		Label completedLabel=Label.make("已  完  成："+KaKa.userMissStates.completed, 14*KaKa.textScale,3,"DroidSans");completedLabel.autoRelease();
		wonBg.addChild(completedLabel);
		// Each line's centre sits half the previous line's height plus half its own below the
		// previous centre, so the lines stack with no gap.
		completedLabel.setPosition(wonBg.getWidth()/2+completedLabel.getWidth()/2+KaKa.scaleWidth(187.5f),scoreLabel.getPositionY()-scoreLabel.getHeight()/2-completedLabel.getHeight()/2);
		
		Label progressLabel=Label.make("正  进  行："+KaKa.userMissStates.inProgress, 14*KaKa.textScale,3,"DroidSans");progressLabel.autoRelease();
		wonBg.addChild(progressLabel);
		progressLabel.setPosition(wonBg.getWidth()/2+progressLabel.getWidth()/2+KaKa.scaleWidth(187.5f),completedLabel.getPositionY()-completedLabel.getHeight()/2-progressLabel.getHeight()/2);

		Label totalLabel=Label.make("总       数："+KaKa.userMissStates.total, 14*KaKa.textScale,3,"DroidSans");totalLabel.autoRelease();
		wonBg.addChild(totalLabel);
		totalLabel.setPosition(wonBg.getWidth()/2+totalLabel.getWidth()/2+KaKa.scaleWidth(187.5f),progressLabel.getPositionY()-progressLabel.getHeight()/2-totalLabel.getHeight()/2);
		
		
		Button taskLayoutButton = Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_task_layout_normal.png"), MainActivity.loadButtonImage("GameOver/Button/btn_task_layout_pressed.png"),null, null, this, "onGoTaskLayout");
		taskLayoutButton.autoRelease();
		wonBg.addChild(taskLayoutButton);
		// The task button follows the same column at scaleWidth(195) right of centre, with an
		// extra scaleHeight(7.5) gap under the last line.
		taskLayoutButton.setPosition(wonBg.getWidth()/2+taskLayoutButton.getWidth()/2+KaKa.scaleWidth(195),totalLabel.getPositionY()-totalLabel.getHeight()/2-taskLayoutButton.getHeight()/2-KaKa.scaleHeight(7.5f));
	
		Label exp=Label.make("经验: "+KaKa.clanData.userInfo.exp, 17*KaKa.textScale,3,"DroidSans");
		exp.autoRelease();
		// Bottom-left labels: exp sits above copper, and score sits beside copper at
		// scaleWidth(165).
		exp.setPosition(exp.getWidth()/2+KaKa.scaleWidth(30), exp.getHeight()/2+KaKa.scaleHeight(33));
		addChild(exp);

		// The int cast drops any fractional part before display.
		Label copper=Label.make("铜板: "+(int)KaKa.clanData.userInfo.copper, 17*KaKa.textScale,3,"DroidSans");
		copper.autoRelease();
		copper.setPosition(copper.getWidth()/2+KaKa.scaleWidth(30), copper.getHeight()/2+KaKa.scaleHeight(6));
		addChild(copper);
		
		Label score=Label.make("积分: "+KaKa.clanData.userInfo.scoreGain, 17*KaKa.textScale,3,"DroidSans");
		score.autoRelease();
		score.setPosition(score.getWidth()/2+KaKa.scaleWidth(165), score.getHeight()/2+KaKa.scaleHeight(6));
		addChild(score);
		
		Button gameRoom = Button.make(MainActivity.loadButtonImage("Button/btn_return_normal.png"), MainActivity.loadButtonImage("Button/btn_return_pressed.png"),null, null, this, "onGameRoom");
		gameRoom.autoRelease();
		// Buttons run right to left from the right edge: return, then the onGameOver button, then
		// the onFight button, each scaleWidth(15) left of the one before.
		gameRoom.setPosition(windowSize.width-gameRoom.getWidth()/2-KaKa.scaleWidth(22.5f),gameRoom.getHeight()/2+KaKa.scaleHeight(7.5f));
		addChild(gameRoom);
		
		Button gameOver = Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_over_batt_normal.png"), MainActivity.loadButtonImage("GameOver/Button/btn_over_batt_pressed.png"),null, null, this, "onGameOver");
		gameOver.autoRelease();
		gameOver.setPosition(gameRoom.getPositionX()-gameRoom.getWidth()/2-gameOver.getWidth()/2-KaKa.scaleWidth(15),gameOver.getHeight()/2+KaKa.scaleHeight(7.5f));
		addChild(gameOver);

		Button startGame = Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_over_start_game_normal.png"), MainActivity.loadButtonImage("GameOver/Button/btn_over_start_game_pressed.png"),null, null, this, "onFight");
		startGame.autoRelease();
		startGame.setPosition(gameOver.getPositionX()-gameOver.getWidth()/2-startGame.getWidth()/2-KaKa.scaleWidth(15),startGame.getHeight()/2+KaKa.scaleHeight(7.5f));
		addChild(startGame);
		
		setKeyEnabled(true);
		autoRelease(true);
		timer=new Timer();
		// java.util.Timer runs CancelAndNotifyTask on the timer's own thread 500 ms after
		// construction.
		timer.schedule(new CancelAndNotifyTask(this), 500);
	}
	
	/** 再来一局*/
    public void onFight() {
    	// Every exit sets KaKa.transitionLocked and schedules ResetTask 1 s later; while the flag is
    	// true, taps here do nothing. Replay also needs fightAllowed, or the tap is ignored.
    	if(KaKa.transitionLocked==false && MainActivity.fightAllowed){
    		KaKa.transitionLocked=true;
        	KaKa.startupTimer.schedule(new ResetTask(), 1000);
			
    		Message msg = new Message();
            // Only message 5 is sent here; the scene change is left to uiHandler.
            msg.what = 5; 
            MainActivity.uiHandler.sendMessage(msg);
	    	
    	}
    }
    
    /** 牌局总结*/
    public void onGameOver() {
    	if (KaKa.transitionLocked == false) {
    		KaKa.transitionLocked = true;
    		KaKa.startupTimer.schedule(new ResetTask(), 1000);
    		// The popup is dismissed before the scene swap, as on every exit here except onFight.
    		MainActivity.taskPopup.dismiss();
    		Scene scene = Scene.make();
    		Layer layer = new GameOver();
    		scene.addChild(layer);
    		Director.getInstance().replaceScene(MainActivity.wrapScene(scene));
    		scene.autoRelease(true);
    	}
    }
    
    public void onGameRoom() {
    	if (KaKa.transitionLocked == false) {
    		// Unlike the other exits, this one sets the lock only after the popup is dismissed and
    		// the room request is sent.
    		MainActivity.taskPopup.dismiss();
    		
    		if(KaKa.roomExtendInfo==null){
    			// A request is sent first only while KaKa.roomExtendInfo is null.
    			PacketHeader header = new PacketHeader((short) 14, (byte) 1, (byte) 2, (short) 104, (short) 1);
    			byte[] buffer = new byte[14];
    			// Layout of the 14-byte buffer: header bytes start at offset 0, playerId's bytes
    			// at 8 and roomSn's bytes at 12. System.arraycopy throws IndexOutOfBoundsException
    			// if a piece would run past the end.
    			System.arraycopy(header.toBytes(), 0, buffer, 0, header.toBytes().length);
    			long userID = KaKa.playerData.playerId;
    			System.arraycopy(PacketHeader.longToBytes(userID),
    					0, buffer, 8, PacketHeader.longToBytes(userID).length);
    			System.arraycopy(PacketHeader.longToBytes(KaKa.roomSn), 0,
    					buffer, 12, PacketHeader.longToBytes(KaKa.roomSn).length);
    			KaKa.sendBytes(buffer);
    		}
    		
    		
    		
    		KaKa.transitionLocked = true;
    		KaKa.startupTimer.schedule(new ResetTask(), 1000);

    		// Any nonzero returnMode, negatives included, takes the message path.
    		if (KaKa.returnMode == 0) {
    			MainActivity.backToMain();
    		} else {
    			Message msg = new Message(); 
    			msg.what = 2; 
    			MainActivity.uiHandler.sendMessage(msg);
    		}    		
    	}
    }
    
  //*** 进入任务界面
    public void onGoTaskLayout() {
    	if (KaKa.transitionLocked == false) {
    		KaKa.transitionLocked = true;
    		KaKa.startupTimer.schedule(new ResetTask(), 1000);
    		MainActivity.taskPopup.dismiss();
			Message message = new Message();
			// Unlike onGameOver, no scene is built here; only message 7 is posted.
			message.what = 7;
			MainActivity.uiHandler.sendMessage(message);
    	}
    }
	
	@Override
    public boolean wyKeyDown (KeyEvent event) { 
        // Back behaves like the return button, including its lock check. All keys are consumed,
        // even ones that are not handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
        	onGameRoom();
        	return true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			Message message = new Message();
			message.what = 3;
			MainActivity.uiHandler.sendMessage(message);
			return true;
		}
    	return true;
    }

}

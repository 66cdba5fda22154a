/*
 * Moves GameOver's result screen from one animation to the next whenever an interval action stops.
 * It finds the stopped action by comparing the stored action with GameOver's action fields. The
 * chains are: level-up leads to the shake and then the level spin, card return leads to the card
 * level-up animation, task fade-out leads to the task animation, and reward progress leads to the
 * bar shrink and then the reward pop. Several branches call notifyAll on the opponent or worker
 * lock, which lets the background thread blocked there go on to its next step.
 */
package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.sound.AudioManager;

final class ActionEndCallback implements Action.Callback {
    final GameOver gameOver;
	/**
	 * The action this callback was attached to; onStop matches it against GameOver's fields by
	 * identity, and the first field that matches picks the branch.
	 */
	IntervalAction action;
    
	public ActionEndCallback(GameOver gameOver, IntervalAction action) {
		this.gameOver = gameOver;
        this.action = action;
	}
	@Override
    public final void onStart(int arg0) {
    }
	@Override
    public final void onStop(int arg0) {
    	// Reference comparison: the GameOver field must hold the very instance given to this
    	// callback, otherwise no branch runs.
    	if (gameOver.levelUpAction == action) {
    		GameOver.shakeSelfCard(gameOver);
            
        } else if (gameOver.shakeAction == action) {
        	GameOver.spinSelfLevel(gameOver);
        	if (KaKa.gameSound) {
        		AudioManager.playEffect("sound/player_level_up.ogg", false);
        	}
            
        } else if (gameOver.orbitScaleAction == action) {
            /*
             * 轨道放大动画结束
             * 刷新用户面板等级
             */
        	gameOver.selfLevelLabel.setText(new StringBuilder().append(KaKa.clanData.player.level).toString());
        	// Sets the seat level equal to the player level, so the reward thread's check that the
        	// player level is higher than the seat level finds no further change.
        	KaKa.leftSeat.level = KaKa.clanData.player.level;
        	
        } else if (gameOver.orbitAction == action) {
            /*
             * 轨道动画结束
             * 唤醒等待的线程
             */
        	synchronized (gameOver.opponent.lock) {
        		// Wakes the reward thread, which waits on this lock after starting the player
        		// level-up.
        		gameOver.opponent.lock.notifyAll();
        	}
        	
        } else if (gameOver.cardReturnAction == action) {
            /*
             * 卡片回去动画结束
             * 显示卡片升级动画
             */
            gameOver.reorderChild(gameOver.cardLevelUpSprite, 60);
            gameOver.cardLevelUpSprite.setVisible(true);
            gameOver.cardLevelUpSprite.runAction(gameOver.cardLevelUpAnimate);
            if (KaKa.gameSound) {
            	AudioManager.playEffect("sound/card_level_up.ogg", false);
            }
            
        } else if (gameOver.cardToCenterAction == action) {
            /*
             * 卡片移动到屏幕中央动画结束
             * 更新卡片数据,调整当前显示卡片的图层
             * 唤醒等待的线程
             */
        	gameOver.maskSprite.setVisible(false);
        	// Copies the new level from the team card into GameOver's card data before the waiting
        	// thread resumes, so a later comparison for this card sees equal levels.
        	gameOver.cardData[KaKa.clanData.player.slotCards[gameOver.selectedSlot]].level = KaKa.myTeamCards[KaKa.clanData.player.slotCards[gameOver.selectedSlot]].level;
        	
            // Puts the centred card on layer 40, below the level-up sprite placed at 60 by the
            // card return branch.
            gameOver.reorderChild(gameOver.cards[gameOver.selectedIndex], 40);
            synchronized (gameOver.opponent.lock) {
            	gameOver.opponent.lock.notifyAll();
            }
            
        } else if (gameOver.taskFadeOutAction == action) {
        	// The fade-out of the previous task leads straight into the task animation.
        	GameOver.playTaskAnim(gameOver);
        	
        } else if (gameOver.taskShowAction == action) {
        	// Only completed tasks get the stamp; an unfinished task is shown without it.
        	if (gameOver.taskDone) {
        		GameOver.playCompleteStamp(gameOver);
        	}
        	
        } else if (gameOver.rewardProgressAction == action) {
        	// The reward progress chain continues: the bars shrink next, and the reward label pops
        	// after them.
        	GameOver.shrinkProgressBars(gameOver);
        	
        } else if (gameOver.progressBarShrinkAction == action) {
        	GameOver.popRewardLabel(gameOver);
        	
        } else if (gameOver.rewardPopAction == action) {
            /*
             * 淡入淡出动画结束
             * 唤醒等待的线程
             */
        	synchronized (gameOver.worker.lock) {
        		// Wakes the check thread, which waits on this lock after showing each task.
        		gameOver.worker.lock.notifyAll();
        	}
        	
        }
    }
	@Override
    public final void onUpdate(int arg0, float arg1) {
    	
    }
}

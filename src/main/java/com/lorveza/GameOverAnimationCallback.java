/*
 * Handles frame and end events of GameOver's sprite animations. Frame 14 applies the card
 * level-up. When the card level-up animation or the task animation ends, the sprite is hidden and
 * then the card is sent back to its slot or the task panel is refreshed.
 */
package com.lorveza;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

final class GameOverAnimationCallback implements Animation.IAnimationCallback {
    final GameOver gameOver;
	Animation animation;
    Sprite sprite;
    
	public GameOverAnimationCallback(GameOver gameOver, Animation animation, Sprite sprite) {
		this.gameOver = gameOver;
		this.animation = animation;
        this.sprite = sprite;
	}
	
	@Override
    public final void onAnimationEnded(int animationId) {
    	if (gameOver.cardLevelUpAnimation == animation) {
        	// 卡片升级动画结束
        	sprite.setVisible(false);
			// Sending the card back runs the card return action, whose end in ActionEndCallback
			// continues the chain.
			GameOver.returnCardToSlot(gameOver);
			
        } else if (gameOver.taskAnimation == animation) {
        	// 任务动画结束
            sprite.setVisible(false);
            gameOver.refreshTaskPanel();
        }
    }
	@Override
	public final void onAnimationFrameChanged(int animationId, int frameIndex) {
        // No animation check is made here, so frame 14 of any animation given this callback
        // applies the card level-up.
        if(frameIndex == 14) {
        	GameOver.applyCardLevelUp(gameOver);
        }
	}
}

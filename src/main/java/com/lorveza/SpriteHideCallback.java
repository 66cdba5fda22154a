/*
 * Animation callback that hides the sprite given at construction when the animation ends. Frame
 * changes are ignored.
 */
package com.lorveza;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

/**
 * The animation finished callback for set sprite invisible
 */
final class SpriteHideCallback
        implements Animation.IAnimationCallback
{
	final GameLayer layer;
	
    Animation animation;
    Sprite sprite;

    public SpriteHideCallback(final GameLayer layer, Animation animation, Sprite sprite)
    {
        this.layer = layer; 
        this.animation = animation;
        this.sprite = sprite;
    }
    
    @Override
    public final void onAnimationEnded(int trackIndex)
    {
        sprite.setVisible(false);
    }

    @Override
    public final void onAnimationFrameChanged(int trackIndex, int frameIndex)
    {
    }
}

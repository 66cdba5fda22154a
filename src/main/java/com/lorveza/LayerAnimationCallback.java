/*
 * Handles frame and end events of GameLayer's animations by matching the stored animation by
 * identity. When a lead animation ends, it plays the matching slot animation, choosing slot 5 or 6
 * and slot 1 or 2 by the attack mode. The effect animation hides the effect sprite, the finish
 * animation calls the layer's end handler, and any other animation wakes the layer's waiting
 * thread. Frame 0 of each of the eight slot animations creates a SlotCellThread for that slot.
 */
package com.lorveza;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

final class LayerAnimationCallback implements Animation.IAnimationCallback {
	final GameLayer layer;
	Animation animation;
    Sprite sprite;
    
	public LayerAnimationCallback(GameLayer layer, Animation animation, Sprite sprite) {
		this.layer = layer;
        this.animation = animation;
        this.sprite = sprite;
	}
	@Override
    public final void onAnimationEnded(int arg0) {
    	// Mode 1 plays slot 5 and mode 2 plays slot 6; any other mode plays no slot animation.
    	if (animation == layer.slot5Or6LeadAnimation) {
        	if (layer.attackInfo.mode == 1) {
        		layer.playSlotAnimation(layer.slot5Sprite, layer.slot5Action);
        	} else if (layer.attackInfo.mode == 2) {
        		layer.playSlotAnimation(layer.slot6Sprite, layer.slot6Action);
        	}
        	
        } else if (animation == layer.slot7LeadAnimation) {
        	layer.playSlotAnimation(layer.slot7Sprite, layer.slot7Action);
        	
        } else if (animation == layer.slot1LeadAnimation) {
        	layer.playSlotAnimation(layer.slot1Sprite, layer.slot1Action);
        	
        } else if (animation == layer.slot1Or2LeadAnimation) {
        	// The same mode rule applies: mode 1 plays slot 1, mode 2 plays slot 2, and any other
        	// mode plays nothing.
        	if (layer.attackInfo.mode == 1) {
        		layer.playSlotAnimation(layer.slot1Sprite, layer.slot1Action);
        	} else if (layer.attackInfo.mode == 2) {
        		layer.playSlotAnimation(layer.slot2Sprite, layer.slot2Action);
        	}
        	
        } else if (animation == layer.slot5LeadAnimation) {
        	layer.playSlotAnimation(layer.slot5Sprite, layer.slot5Action);
        	
        } else if (animation == layer.slot3LeadAnimation) {
        	layer.playSlotAnimation(layer.slot3Sprite, layer.slot3Action);
        	
        } else if (animation == layer.effectAnimation) {
        	layer.effectSprite.setVisible(false);
        	
        } else if (animation == layer.finishAnimation) {
        	layer.onFinishAnimationEnd();
        	
        } else {
        	// With no waiting thread set, there is nothing to notify.
        	if (layer.waitingThread != null) {
        		synchronized (layer.waitingThread.lock) {
                	layer.waitingThread.lock.notifyAll();
                }
        	}
        }
        
        // The sprite given at construction is hidden after every branch, so a lead sprite
        // disappears as its slot animation starts.
        sprite.setVisible(false);
    }
	@Override
	public final void onAnimationFrameChanged(int animationId, int frameIndex) {
		if (animation == layer.slot0Animation) {
            // Frame 0 is the first frame, so the slot's thread is created as soon as the slot
            // animation begins.
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 0);
            }
            
        } else if (animation == layer.slot1Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 1);
            }
            
        } else if (animation == layer.slot2Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 2);
            }
            
        } else if (animation == layer.slot3Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 3);
            }
            
        } else if (animation == layer.slot4Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 4);
            }
            
        } else if (animation == layer.slot5Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 5);
            }
            
        } else if (animation == layer.slot6Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 6);
            }
            
        } else if (animation == layer.slot7Animation) {
            if (frameIndex == 0) {
            	new SlotCellThread(layer, 7);
            }
        }
	}
}

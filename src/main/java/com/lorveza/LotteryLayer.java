/*
 * Runs a card draw: eight cards start in a fanned pile, are dealt one per timer tick into two rows
 * of four, and then wait for a tap. onWork drives the steps stepCards, stepFade and stepButton,
 * each scheduled by the constructor, by showRemainingCards or by the previous step. A tap turns
 * the chosen card with the award index from KaKa.awardInfo, and with doubleAward a second pick
 * counts. The OK button or Back then opens GameOver.
 */
package com.lorveza;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseOut;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class LotteryLayer extends Layer{
	Sprite []cardSprites=new Sprite[8];
	Label []cardLabels=new Label[8];
	private WYPoint []cardPositions=new WYPoint[8];
	Sprite []lotterySprites=new Sprite[8];
	IntervalAction []scaleActions=new IntervalAction[8];
	IntervalAction spawnAction;
	/**
	 * Read once at construction, so later changes to KaKa.awardInfo.doubleEnabled don't reach this
	 * screen.
	 */
	boolean doubleAward=KaKa.awardInfo.doubleEnabled;
	/**
	 * -1 means that pick hasn't happened yet; secondIndex is only set when doubleAward is true.
	 */
	int firstIndex=-1,secondIndex=-1;
	/**
	 * False until the last card is dealt or enablePick runs; a tap that hits a card clears it.
	 */
	boolean canPick=false;
	public final int stepCards=1;
	public final int stepFade=2;
	public final int stepButton=3;
	String []unitNames={"","","","","","","","","小时","张","小时"};
	private TargetSelector selector;
	private Timer timer;
	
	private WYSize windowSize;
	private Label messageLabel;
	private Button okButton;

	public LotteryLayer() {
		MainActivity.gameMode=4;
		windowSize = Director.getInstance().getWindowSize();
		
		Sprite backgroud = Sprite.make(MainActivity.loadBackgroundTexture("Backgroud/game_over_bg.jpg"));backgroud.autoRelease();
		MainActivity.applyTextureFilter(backgroud);
		backgroud.setPosition(windowSize.width / 2, windowSize.height / 2);
		addChild(backgroud);
		float cardWidth=0.9f*(MainActivity.loadTexture("LotteryLayer/card_bg.png").getWidth()*KaKa.horizontalScale);
		// The width left after four cards is split into five equal gaps. With a width of 800 and a
		// cardWidth of 100, deltaWidth is 80, so the centres fall at 130, 310, 490 and 670,
		// leaving 80 at both edges.
		float deltaWidth=(windowSize.width-4*cardWidth)/5;
		for (int i = 0; i < 8; i++) {
			// Cards 4 to 7 reuse columns 0 to 3 in a bottom row scaleHeight(70) below the centre;
			// the top row sits scaleHeight(130) above it.
			if(i<4){
				cardPositions[i]=WYPoint.make((2*i+1)*cardWidth/2+(i+1)*deltaWidth, windowSize.height/2+KaKa.scaleHeight(130));
			}	
			else{
				cardPositions[i]=WYPoint.make((2*(i-4)+1)*cardWidth/2+(i-4+1)*deltaWidth, windowSize.height/2-KaKa.scaleHeight(70));
			}
		}
		
		for (int i = 0; i < 8; i++) {
			cardSprites[i]=Sprite.make(MainActivity.loadTexture("LotteryLayer/card_bg.png"));cardSprites[i].autoRelease();
			MainActivity.applyTextureFilter(cardSprites[i]);
			// Pile layout: each card sits scaleWidth(10) to the right of the previous one,
			// starting scaleWidth(40) left of the centre.
			cardSprites[i].setPosition(windowSize.width/2+i*KaKa.scaleWidth(10)-KaKa.scaleWidth(40), windowSize.height/2);
			addChild(cardSprites[i]);	

			cardLabels[i]=Label.make("1000", 18*KaKa.textScale,3,"DroidSans");
			cardLabels[i].autoRelease();	
			cardSprites[i].addChild(cardLabels[i]);
			cardLabels[i].setPosition(cardSprites[i].getWidth()/2, KaKa.scaleHeight(35));
			cardLabels[i].setVisible(false);
			cardLabels[i].setColor(WYColor3B.make(255, 127, 39));
			
			lotterySprites[i]=Sprite.make(MainActivity.loadTexture("LotteryLayer/lottery.png"));lotterySprites[i].autoRelease();
			MainActivity.applyTextureFilter(lotterySprites[i]);
			cardSprites[i].addChild(lotterySprites[i]);
			lotterySprites[i].setPosition(cardSprites[i].getWidth()/2,cardSprites[i].getHeight()/2);
			lotterySprites[i].setVisible(false);
		}
		
		messageLabel=Label.make("恭喜！你获得一次抽奖的机会。（VIP+1次）请选择", 20*KaKa.textScale,3,"DroidSans");
		messageLabel.autoRelease();
		messageLabel.setPosition(windowSize.width / 2,KaKa.scaleHeight(37));
		addChild(messageLabel);
		// The message and the OK button start transparent; stepCards fades the message in, and
		// stepButton fades the button in and shows it.
		messageLabel.setAlpha(0);
		
		okButton = Button.make(MainActivity.loadButtonImage("LotteryLayer/btn_ok_normal.png"), MainActivity.loadButtonImage("LotteryLayer/btn_ok_pressed.png"),null, null, this, "onGameOver");
		okButton.autoRelease();
		okButton.setPosition(windowSize.width/2,KaKa.scaleHeight(37));
		addChild(okButton);
		okButton.setAlpha(0);
		okButton.setVisible(false);

		if(MainActivity.effectOn && KaKa.gameSound && !KaKa.bgMusic.isPlaying()){
			KaKa.bgMusic.start();
		}
		
		setKeyEnabled(true);
		setTouchEnabled(true);
		autoRelease(true);
		
		// After 1.2, onWork receives stepCards and dealing begins.
		scheduleStep(stepCards,1.2f);
	}

	private void scheduleStep(int step,float interval) {
		scheduleOnce(new TargetSelector(this,"onWork(float,int)",new Object[]{0f,step}), interval);
	}

	private void fadeText(int alpha1,int alpha2){
		IntervalAction fadeAction=FadeTo.make(1, alpha1, alpha2);fadeAction.autoRelease();
		messageLabel.runAction(fadeAction);
	}
	
	/**
	 * Flips card i while a scale sequence runs alongside it. The first ScaleTo holds the scale at
	 * 1 for 0.6, and its callback gets awardType. The 0.2 step then grows the card to 1.1 only
	 * when action is true, and only then does the Spawn get its own callback with 0.
	 */
	final void showCard(int i,int awardType, boolean action){
		IntervalAction orbit=OrbitCamera.make(0.8f, 1, 0, 0, 360, 0, 0);
		orbit.autoRelease();											
		
		scaleActions[i]=ScaleTo.make(0.6f, 1, 1);scaleActions[i].autoRelease();
		IntervalAction f=ScaleTo.make(0.2f, 1, action?1.1f:1);f.autoRelease();
		IntervalAction sequence=Sequence.make(scaleActions[i],f);sequence.autoRelease();
		spawnAction=Spawn.make(orbit,sequence);
		spawnAction.autoRelease();
		cardSprites[i].runAction(spawnAction);	
		scaleActions[i].setCallback(new LotteryActionCallback(this, scaleActions[i],awardType));
		if(action)spawnAction.setCallback(new LotteryActionCallback(this, spawnAction,0));
	}

	// Marks a picked card and lets it pulse.
	final void showLotteryMark(int i){
		// Only picked cards get the mark.
		if(firstIndex==i||secondIndex==i){
			lotterySprites[i].setVisible(true);
			IntervalAction scale=ScaleTo.make(0.3f, 1, 1.1f);scale.autoRelease();
			IntervalAction reverse=(IntervalAction)scale.reverse();reverse.autoRelease();
			IntervalAction pulse=Sequence.make(scale,reverse);pulse.autoRelease();
			// Pulses from 1 to 1.1 and back, 0.3 each way, without end.
			Action repeat=RepeatForever.make(pulse);repeat.autoRelease();
			cardSprites[i].runAction(repeat);
		}
	}

	final void enablePick(){
		canPick=true;
	}

	// Turns the cards that were not picked, each with an award that was not won.
	final void showRemainingCards(){
		// Awards go out in rising order, skipping the won indexes. With awardIndexes[0] at 2 and
		// no double award, the seven unpicked cards get 0, 1, 3, 4, 5, 6 and 7 in card order.
		int nextAward=0;
		for (int card = 0; card < 8; card++) {
			if(card!=firstIndex && (!doubleAward || card!=secondIndex)){
				int award;
				for (award = nextAward; award < 8; award++) {
					if(award!=KaKa.awardInfo.awardIndexes[0] && (!doubleAward || award!=KaKa.awardInfo.awardIndexes[1])){
						nextAward=award+1;
						break;
					}
				}
				showCard(card,award,false);
			}
		}
		scheduleStep(stepFade, 1.0f);
	}

	 public void onGameOver() {
	    	Scene scene=Scene.make();
	    	Layer layer =new GameOver();
	    	scene.addChild(layer);
	    	Director.getInstance().replaceScene(MainActivity.wrapScene(scene));
	    	scene.autoRelease(true);
	    }
	 
	 public void onMoveAwardByIndex(float t,int i){
		 MoveTo moveTo=MoveTo.make(0.2f, cardSprites[i].getPositionX(), cardSprites[i].getPositionY(), cardPositions[i].x, cardPositions[i].y);
		 moveTo.autoRelease();
		 IntervalAction backout=EaseOut.make(moveTo, 2);backout.autoRelease();
		 cardSprites[i].runAction(backout);
		 
		// Raising the selector's index argument makes the next tick deal card i+1. After card 7,
		// picking opens and the timer is removed, so eight ticks deal all the cards.
		if(i==7){
			canPick=true;
			Scheduler.getInstance().unschedule(timer);
		}
		else selector.setArgument(1, i+1);
	 }
	 
	 
	 
	 public void onWork(float et,int index){
		 switch(index){
		 case stepCards:
			 
			 selector =new TargetSelector(this,"onMoveAwardByIndex(float,int)",new Object[]{0f,0});
			 timer=new Timer(selector);timer.autoRelease();
			 Scheduler.getInstance().schedule(timer);
			 fadeText(0,255);
			 break;
		 case stepFade:
			 fadeText(255,0);
			 scheduleStep(this.stepButton, 1.0f);
			 break;
		 case stepButton:
			 IntervalAction fadeAction=FadeTo.make(1, 0, 255);fadeAction.autoRelease();
			 okButton.runAction(fadeAction);
			 okButton.setVisible(true);
			 break;
		 }
	 }
	
	@Override
    public boolean wyKeyDown (KeyEvent event) { 
		// Back leaves only after stepButton has shown the OK button; every key counts as handled.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {   
			if(okButton.isVisible())onGameOver();
        }
		else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
        {
			 Message message = new Message();
			 message.what = 3;
			 MainActivity.uiHandler.sendMessage(message);
        }
    	return true;
    }
	

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		
		if(canPick){
			for (int i = 0; i < 8; i++) {
				// Cards are tested in index order, and the first whose world bounding box holds
				// the touch wins.
				if(cardSprites[i]!=null){
					WYRect rect=WYRect.makeZero();
					WYPoint location = Director.getInstance().convertToGL(event.getX(), event.getY());
					if(cardSprites[i].getBoundingBoxRelativeToWorld().containsPoint(location)){
						canPick=false;
						if (!doubleAward) {
							firstIndex=i;
							showCard(firstIndex,KaKa.awardInfo.awardIndexes[0],true);
							return false;
						}
						else{
							// The first pick leaves canPick false here, so a second pick waits
							// until it is set again, as enablePick does.
							if(firstIndex==-1){
								firstIndex=i;
								showCard(firstIndex,KaKa.awardInfo.awardIndexes[0],true);
								return false;
							}
							else if(secondIndex==-1){
								// Tapping the first pick again is ignored, and picking stays open.
								if(i==firstIndex){
									canPick=true;
									return false;
								}
								
								secondIndex=i;
								showCard(secondIndex,KaKa.awardInfo.awardIndexes[1],true);
								return false;
							}
						}
					}
				}
			}
			return false;
		}
		return false;
	}	 
}

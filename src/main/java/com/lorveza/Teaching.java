/*
 * Shows eight full-screen tutorial pages that the user swipes through, using three sprites placed
 * one screen width apart in left, center and right slots. onDown records where the sprites start,
 * onScroll moves all three by the accumulated drag, and wyTouchesEnded picks a target from swipe
 * speed or from where the center sprite was left, then eases all three there. When a center-sprite
 * move toward a side slot finishes, onStop steps the page index, swaps textures and snaps the
 * sprites back to their slots. The back key and the close button both return to the main scene.
 */
package com.lorveza;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ease.EaseSineOut;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import java.util.Timer;

public class Teaching extends Layer implements Action.Callback {
	
	/**
	 * Latest move run on the center sprite; its isDone state tells the gesture handlers whether a
	 * slide is still playing, and only page-changing moves register this layer as its callback.
	 */
	private IntervalAction				a_c;
	/**
	 * Indexed by page number, so entry i holds teach_i.jpg.
	 */
	private Texture2D					m_aTexture[];
	private int							m_nPageCount = 8;
	/**
	 * Kept within 0 to m_nPageCount - 1 by the boundary checks in onScroll and wyTouchesEnded and
	 * the guards in onStop.
	 */
	private int                  		m_nPageIndex = 0;
	private WYSize     					s;
	
	
	/**
	 * Total drag since the last onDown, positive when the finger moved right, because onScroll
	 * negates each scroll distance before adding it.
	 */
	private float						m_fDistanceX = 0;
	/**
	 * Milliseconds from the gesture's first event to the latest scroll event, used as the divisor
	 * for swipe speed.
	 */
	private long						m_lDistanceTime = 0;
	private float						m_fVelocityX = 0;
	
	private Sprite						m_cSprite;
	private Sprite						m_cSprite_Right;
	private Sprite						m_cSprite_Left;
	/**
	 * Center sprite x captured in onDown; onScroll places the sprite at this value plus
	 * m_fDistanceX, and sr_c and sl_c do the same for the right and left sprites.
	 */
	private float              			fb_c = 0;
	private float              			sr_c = 0;
	private float              			sl_c = 0;
	/**
	 * Slot positions one window width apart: with a 480 wide window, left is -240, center 240 and
	 * right 720.
	 */
	private float 						cCenterX = 0,cLeftX = 0,cRightX = 0,cCenterY = 0;
	private boolean						m_lTishiID = true;     //滑动问题
	private float						m_Direction = 0;  //手势和动作的方向一致
	private float						m_fMoveTime = 0;  //时间越长，滑动速度越慢
	/**
	 * Reset to -1 on every release that has a drag, so onStop changes the page only after a move
	 * toward a side slot.
	 */
	private int							m_DoChange = -1;  //判断页数是否改变 0:向左滑 1：向右滑
	/**
	 * Once set to 0, onScroll ignores drags until a release with no drag sets it to 1.
	 */
	private int							m_nTiaoJian = -1; //0：动画未结束时按下 1：松开时未滑动
	private Timer timer;
	
	public Teaching(){
		
		MainActivity.gameMode = 5;
		
		m_aTexture = new Texture2D[m_nPageCount];
		for (int i = 0; i<m_nPageCount; i++){
			// Page i loads Teaching/teach_i.jpg.
			m_aTexture[i] = MainActivity.loadBackgroundTexture(String.format("Teaching/teach_%d.jpg", i));
		}
		
		s = Director.getInstance().getWindowSize();
		cCenterX = s.width / 2; //这是默认值，本页永远不变
		cLeftX = s.width / 2 - s.width; //这是默认值，本页永远不变
		cRightX = s.width / 2 + s.width; //这是默认值，本页永远不变
		cCenterY = s.height / 2; //这是默认值，本页永远不变
		
		m_cSprite = Sprite.make(m_aTexture[m_nPageIndex]);
		MainActivity.applyTextureFilter(m_cSprite);
		m_cSprite.setPosition(cCenterX,cCenterY); //设置成为中间的
		addChild(m_cSprite);
		
		// The index is still 0 here, so this always runs: the left sprite shows page 0 off-screen
		// and the right sprite shows page 1.
		if (m_nPageIndex == 0){
			m_cSprite_Left = Sprite.make(m_aTexture[m_nPageIndex]);
			MainActivity.applyTextureFilter(m_cSprite_Left);
			m_cSprite_Left.setPosition(cLeftX,cCenterY); //设置成为最左边的
			addChild(m_cSprite_Left);
			m_cSprite_Right = Sprite.make(m_aTexture[m_nPageIndex+1]);
			MainActivity.applyTextureFilter(m_cSprite_Right);
			m_cSprite_Right.setPosition(cRightX,cCenterY); //设置成为最右边的
			addChild(m_cSprite_Right);
		}
		
		// Gestures drive onDown and onScroll, touches drive wyTouchesEnded, and keys drive
		// wyKeyDown.
		setGestureEnabled(true);
		setTouchEnabled(true);
		setKeyEnabled(true);
		
		// The button calls onBack on this layer by name.
		Button cCloseButton = Button.make(
				MainActivity.loadButtonImage("Teaching/btn_close_normal.png"),
				MainActivity.loadButtonImage("Teaching/btn_close_pressed.png"),
				null,
				null,
				this,
				"onBack");
		// Centered half its size in from the top-right corner, so the whole button stays on
		// screen.
		cCloseButton.setPosition(s.width - cCloseButton.getWidth() / 2, s.height - cCloseButton.getHeight() / 2);
		addChild(cCloseButton);

		autoRelease(true);
		
		timer = new Timer();
		delay = 20;
		// Runs TeachingTimerTask once, 1000 ms after construction.
		timer.schedule(new TeachingTimerTask(this), 1000);
	}
	
	 /**
	  * Posts a message whose what field is n to MainActivity.uiHandler.
	  */
	 public static void sendHandlerMessage(int n){	 
		 Message msg = new Message();
		 msg.what = n;
		 MainActivity.uiHandler.sendMessage(msg);
	 }
	   
	int delay;		
		
	/**
	 * Releases the current center move, if any, before replacing this scene with the main scene.
	 */
	public void onBack() {
		if (a_c != null)
		{
			a_c.autoRelease();
		}
		
		Director.getInstance().replaceScene(MainActivity.wrapScene(MainActivity.mainScene));
	}
	
	/**
	 * A touch that lands while a slide is running sets m_nTiaoJian to 0, which freezes dragging.
	 * Every touch then clears the drag totals and snapshots all three sprite positions as the base
	 * that onScroll offsets.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		
		Log.e("onDown", "come in");
		
		if (a_c != null)
		{
			Log.e("a_c.isDone()", ""+a_c.isDone());
			if (!a_c.isDone())
			{
				m_nTiaoJian = 0;
			}
		}
		
		m_lTishiID = true;
		// Takes the previous gesture's drag before the total is cleared.
		m_Direction = m_fDistanceX;
		Log.e("m_Direction", ""+m_Direction);
		m_fDistanceX = 0;
		m_lDistanceTime = 0;
		fb_c = m_cSprite.getPositionX();
		sr_c = m_cSprite_Right.getPositionX();
		sl_c = m_cSprite_Left.getPositionX();

		return true;
		
	}

	/**
	 * distanceX is the change since the previous scroll event, measured as old x minus new x. For
	 * example, calls with 10 and then 15 give a total of -25, which moves all three sprites 25
	 * pixels left of where they were at touch-down.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		 
		Log.e("onScroll", "onScroll");
		Log.e("m_nTiaoJian", ""+m_nTiaoJian);

		if (m_nTiaoJian == 0)
		{
			m_fDistanceX = 0;
			Log.e("fDistanceX", ""+m_fDistanceX);
		}
		else
		{
			if (a_c != null)
			{
				Log.e("a_c.isDone()", ""+a_c.isDone());
				// While a slide is still playing and no release has intervened, the event is
				// consumed without moving anything.
				if (!a_c.isDone() && m_lTishiID == true)
				{
					return true;
				}
			}
			
			m_fDistanceX += -distanceX;
			Log.e("fDistanceX", ""+m_fDistanceX);
			// Measured from the gesture's first event, not from the previous scroll.
			m_lDistanceTime = e2.getEventTime() - e1.getEventTime();
			Log.e("lDistanceTime", ""+m_lDistanceTime);
			
			// There is no page before the first or after the last, so those drags leave the
			// sprites where the previous event put them.
			if (m_nPageIndex == 0 && m_fDistanceX > 0)
			{
				return false;
			}
			else if (m_nPageIndex == m_nPageCount - 1 && m_fDistanceX < 0)
			{
				return false;
			}
			
			// Each sprite gets the same offset from its own snapshot, so the three stay exactly
			// one width apart.
			m_cSprite.setPosition(fb_c + m_fDistanceX, cCenterY);
			m_cSprite_Right.setPosition(sr_c + m_fDistanceX, cCenterY);
			m_cSprite_Left.setPosition(sl_c + m_fDistanceX, cCenterY);
		}

		return true;
		
	}

	@Override
	public void onStart(int nID){
		
		
	}

	/**
	 * Callback for a registered center move. It acts only when that move is done and a page move
	 * was chosen: 0 means the content slid left and the page advances, 1 means it slid right and
	 * the page goes back.
	 */
	@Override
	public void onStop(int nID){
		
		if (a_c != null && a_c.isDone())
		{
			if (m_DoChange != -1)
			{
				if (m_DoChange == 0)
				{
					if (m_nPageIndex < m_nPageCount - 1)
					{
						for (int i = 0; i<m_nPageCount; i++)
						{
							m_aTexture[i] = MainActivity.loadBackgroundTexture(String.format("Teaching/teach_%d.jpg", i));
						}
						
						// From page 2, the right sprite showing page 3 has just reached the
						// center. The index becomes 3, the center sprite takes texture 3 at
						// center, the left takes 2 and the right takes 4.
						m_nPageIndex++;
						
						int t1 = m_nPageIndex;
						m_cSprite.stopAllActions();
						m_cSprite.setTexture(m_aTexture[t1]);
						m_cSprite.setPosition(cCenterX, cCenterY);
						t1 = m_nPageIndex - 1;
						m_cSprite_Right.stopAllActions();
						m_cSprite_Left.setTexture(m_aTexture[t1]);
				    	m_cSprite_Left.setPosition(cLeftX, cCenterY);
						m_cSprite_Left.stopAllActions();
						// On the last page the right sprite keeps its old texture; the boundary
						// checks stop any drag that would reveal it.
						if (m_nPageIndex != m_nPageCount - 1)
						{
							t1 = m_nPageIndex + 1;
							m_cSprite_Right.setTexture(m_aTexture[t1]);
						}
						m_cSprite_Right.setPosition(cRightX, cCenterY);
					}
				}
				else if (m_DoChange == 1)
				{
					if (m_nPageIndex > 0)
					{
						for (int i = 0; i<m_nPageCount; i++)
						{
							m_aTexture[i] = MainActivity.loadBackgroundTexture(String.format("Teaching/teach_%d.jpg", i));
						}
						
						m_nPageIndex--;
						
						int t1 = m_nPageIndex;
						m_cSprite.stopAllActions();
						m_cSprite.setTexture(m_aTexture[t1]);
						m_cSprite.setPosition(cCenterX, cCenterY);
						m_cSprite_Right.stopAllActions();
						// On the first page the left sprite keeps its old texture, which the
						// boundary checks likewise keep hidden.
						if (m_nPageIndex != 0)
						{
							t1 = m_nPageIndex - 1;
							m_cSprite_Left.setTexture(m_aTexture[t1]);
						}
						m_cSprite_Left.setPosition(cLeftX, cCenterY);
						m_cSprite_Left.stopAllActions();
						t1 = m_nPageIndex + 1;
						m_cSprite_Right.setTexture(m_aTexture[t1]);
						m_cSprite_Right.setPosition(cRightX, cCenterY);
					}
				}
			}
		}
		
		
	}

	@Override
	public void onUpdate(int nID, float dt){
		
		
	
	}

	/**
	 * Back runs onBack, and menu posts message code 3 to the UI handler. Every key is reported as
	 * handled.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event){

		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			onBack();
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			Message msg = new Message();
			msg.what=3;
			MainActivity.uiHandler.sendMessage(msg);
		}		
		
		return true;
		
	}
	
	/**
	 * A release with no drag clears the freeze by setting m_nTiaoJian to 1. Otherwise the swipe
	 * speed chooses between a flick, which follows the drag direction, and a slow release, which
	 * is decided by where the center sprite ended up.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {

		
		Log.e("wyTouchesEnded", "wyTouchesEnded");
		Log.e("m_nTiaoJian", ""+m_nTiaoJian);
		Log.e("fDistanceX", ""+m_fDistanceX);
		
		if (m_fDistanceX == 0)
		{
			m_nTiaoJian = 1;
		}
		else
		{
			Log.e("wyTouchesEnded", "come in");
			
			m_DoChange = -1;
			Log.e("m_DoChange", ""+m_DoChange);
			// Scaled pixels per millisecond; for example, 120 pixels in 200 ms gives 6000, which
			// is above 4000 and counts as a flick.
			m_fVelocityX = Math.abs(m_fDistanceX) / m_lDistanceTime * 10000;
			Log.e("fVelocityX", ""+m_fVelocityX);
			
			if (m_nPageIndex == 0 && m_fDistanceX > 0)
			{
				return false;
			}
			else if (m_nPageIndex == m_nPageCount - 1 && m_fDistanceX < 0)
			{
				return false;
			}
			else
			{
				if (m_fVelocityX > 4000)
				{
				
					m_fMoveTime = (float) 0.5;//时间越长，滑动速度越慢
					
					if (m_fDistanceX > 0 )
					{
						// A flick during a running slide stops it and sends every sprite back to
						// its home slot without a callback, so the page does not change.
						if (a_c != null && !a_c.isDone())
						{
							a_c.stop();
	
							Log.e("a_c.isDone()", ""+a_c.isDone());
							
							a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cCenterX, m_cSprite.getPositionY());
							m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
							IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cLeftX, cCenterY).autoRelease();
							m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
							IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cRightX, cCenterY).autoRelease();
							m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
						}
							else
							{
								// Center goes to the right slot, the left sprite (previous page)
								// to center, and the right sprite a further width off-screen.
								// m_DoChange 1 makes onStop step back.
								m_Direction = cRightX - m_cSprite.getPositionX();
								Log.e("m_Direction", ""+m_Direction);
								m_DoChange = 1;
								a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cRightX, m_cSprite.getPositionY());
							m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
							IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cCenterX, cCenterY).autoRelease();
							m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
							IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cRightX + s.width, cCenterY).autoRelease();
							m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
							
							a_c.setCallback(this);
						}
					}
					else if (m_fDistanceX < 0)
					{
						if (a_c != null && !a_c.isDone())
						{
							a_c.stop();
	
							Log.e("a_c.isDone()", ""+a_c.isDone());
							
							a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cCenterX, m_cSprite.getPositionY());
							m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
							IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cLeftX, cCenterY).autoRelease();
							m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
							IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cRightX, cCenterY).autoRelease();
							m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
						}
							else
							{
								// Mirror of the rightward flick: center goes left, the right
								// sprite (next page) comes to center, and m_DoChange 0 makes
								// onStop advance.
								m_Direction = cLeftX - m_cSprite.getPositionX();
								Log.e("m_Direction", ""+m_Direction);
					    	m_DoChange = 0;
							a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cLeftX, m_cSprite.getPositionY());
							m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
							IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cLeftX - s.width, cCenterY).autoRelease();
							m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
							IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cCenterX, cCenterY).autoRelease();
							m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
							
							a_c.setCallback(this);
						}
					}
				}
				else
				{
						m_fMoveTime = (float) 0.5;//时间越长，滑动速度越慢

					Log.e("m_cSprite.getPositionX()", ""+m_cSprite.getPositionX());
					Log.e("s.width", ""+s.width);
						// With a 480 wide window, a center x of 300 snaps back, -60 (dragged more
						// than half a width left) advances, and 540 goes back a page. At exactly 0
						// or the width, no branch runs and the sprites stay where they were
						// dragged.
						if (m_cSprite.getPositionX() > 0 && m_cSprite.getPositionX() < s.width)		
					{
						if (a_c != null)
						{
							if (!a_c.isDone())
							{
								a_c.stop();
							}
							
							Log.e("a_c.isDone()", ""+a_c.isDone());
						}
						
						a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cCenterX, m_cSprite.getPositionY());
								m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());  //创建缓冲动画
						
						IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cLeftX, cCenterY).autoRelease();
								m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
						IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cRightX, cCenterY).autoRelease();
								m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
					} 
							else if (m_cSprite.getPositionX() < 0)
					{
						if (a_c != null)
						{
							if (!a_c.isDone())
							{
								a_c.stop();
							}
							
							Log.e("a_c.isDone()", ""+a_c.isDone());
						}
						
								m_Direction = cLeftX - m_cSprite.getPositionX();
								Log.e("m_Direction", ""+m_Direction);
								m_DoChange = 0;
								a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cLeftX, m_cSprite.getPositionY());

						m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
						IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cLeftX - s.width, cCenterY).autoRelease();
						m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
						IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cCenterX, cCenterY).autoRelease();
						m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
						
						a_c.setCallback(this);
					}
							else if (m_cSprite.getPositionX() > s.width)
					{
						if (a_c != null)
						{
							Log.e("a_c.isDone()", ""+a_c.isDone());
							if (!a_c.isDone())
							{
								a_c.stop();
							}
							
						}
						
								m_Direction = cRightX - m_cSprite.getPositionX();
								Log.e("m_Direction", ""+m_Direction);
								m_DoChange = 1;
								a_c = MoveTo.make(m_fMoveTime, m_cSprite.getPositionX(), cCenterY, cRightX, m_cSprite.getPositionY());

						m_cSprite.runAction((Action) EaseSineOut.make(a_c).autoRelease());
						
						IntervalAction free1 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Left.getPositionX(), cCenterY, cCenterX, cCenterY).autoRelease();
						m_cSprite_Left.runAction((Action) EaseSineOut.make(free1).autoRelease());
						
						IntervalAction free2 = (IntervalAction) MoveTo.make(m_fMoveTime, m_cSprite_Right.getPositionX(), cCenterY, cRightX + s.width, cCenterY).autoRelease();
						m_cSprite_Right.runAction((Action) EaseSineOut.make(free2).autoRelease());
						
						a_c.setCallback(this);
					}
				}
			}
		}
		
		return false;
	}
}

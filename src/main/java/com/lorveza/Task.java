/*
 * Shows the player's task list, built from task data held in shared static state on KaKa and split
 * into all, completed and pending groups, in a ListView with three tab buttons. onCreate does the
 * work only while KaKa.isForeground is set. It loads the bitmaps, builds the TaskItem arrays,
 * wires the adapter and click listeners, and schedules a SendMessageTask after 400 ms. When fewer
 * tasks have been fetched than exist, a footer button leads to requestMoreTasks, which sends a
 * request packet, shows a popup and sets fetchState. onStop clears KaKa.isForeground while
 * onResume and onDestroy set it, and onDestroy recycles every bitmap this screen loaded.
 */
package com.lorveza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import protocol.PacketHeader;

public class Task extends Activity {
	
	/**
	 * Every task in the order of KaKa.chatLog; completedTasks and pendingTasks hold the same
	 * TaskItem objects, not copies, so a change made through one array shows in the others.
	 */
	TaskItem[] tasks;
	TaskItem[] completedTasks;
	TaskItem[] pendingTasks;

	/**
	 * Static, so the selected tab survives when this activity is finished and recreated. In
	 * onCreate, 0 highlights the all button, 1 the done button and 2 the pending button.
	 */
	static int tabIndex = 0;
	
	/**
	 * Stays 0 until loadTasks runs, which lets onDestroy skip its per-task loop when onCreate took
	 * the relaunch branch and tasks was never built.
	 */
	private int taskCount = 0;
	
	private int completedCount = 0;
	
	private int pendingCount = 0;
	
	/**
	 * Set to 1 just before the first SendMessageTask is scheduled in onCreate.
	 */
	int loadStage = 0;
	/**
	 * Set to 1 by requestMoreTasks once the request has been sent and the popup shown.
	 */
	int fetchState = 0;
	
	/**
	 * Static and replaced on each requestMoreTasks call, so it refers to the loader of the most
	 * recent request.
	 */
	public static TaskNotifyThread moreTaskLoader;
	
	private Timer timer;
	
	/**
	 * Built when the field is initialised, so it is bound to the thread that constructs this
	 * activity.
	 */
	public Handler handler = new TaskHandler(this);
	
	Button allButton;
	Button ingButton;
	Button doneButton;
	
	/**
	 * Four states per tab button: in onCreate the selected tab takes images 2 and 3 as its normal
	 * and pressed art, and the others take images 0 and 1.
	 */
	Bitmap[] allButtonImages = new Bitmap[4];
	Bitmap[] doneButtonImages = new Bitmap[4];
	Bitmap[] ingButtonImages = new Bitmap[4];
	
	private Bitmap backgroundImage;
	private Bitmap returnNormal;
	private Bitmap returnPressed;
	Bitmap listBackground;
	Bitmap progressBackground;
	Bitmap progressImage;
	Bitmap doneBadgeImage;
	private Bitmap moreButtonNormal;
	private Bitmap moreButtonPressed;

	ListView taskListView;
	TaskAdapter adapter;
	
	LinearLayout footerLayout;

	// Number of tasks shown by a tab: 0 = all, 1 = completed, otherwise pending
	static int getTaskCount(Task task, int tab)
	{
		// The arrays must already be built by loadTasks, or this dereferences null.
		return tab == 0 ? task.tasks.length : tab == 1 ? task.completedTasks.length : task.pendingTasks.length;
	}

	/**
	 * Builds one TaskItem per entry from KaKa.taskCount and the first taskCount entries of
	 * KaKa.chatLog, so chatLog must hold at least that many. It then splits them into the
	 * completed and pending arrays.
	 */
	final void loadTasks()
	{
		taskCount = KaKa.taskCount;

		tasks = new TaskItem[taskCount];

		for (int i = 0; i < taskCount; i++)
		{
			tasks[i] = new TaskItem(this);

			// Loads the icon named by the entry's iconId and falls back to the generic task icon
			// when that load yields null.
			tasks[i].snIcon = KaKa.reloadBitmap(tasks[i].snIcon, String.format("Task/task_icon_%d.png", KaKa.chatLog[i].iconId));
			if (tasks[i].snIcon == null)
		    {
		        tasks[i].snIcon = KaKa.reloadBitmap(tasks[i].snIcon, "Task/task_icon.png");
		    }

			tasks[i].name = KaKa.chatLog[i].name;
			tasks[i].description = KaKa.chatLog[i].description;

			// Progress over target as a double, so 3 of 5 gives 0.6. At 7 of 5 the ratio is 1.4
			// and is capped to 1.0 below, while expName still shows "7/5". A zero target gives
			// infinity for positive progress, which the cap also turns into 1.0, and NaN for zero
			// progress, which the comparison leaves as it is.
			double progress = Double.valueOf(KaKa.chatLog[i].progress) / KaKa.chatLog[i].target;

			if (progress > 1.0)
				progress = 1.0;

			tasks[i].progress = (float)progress;
			tasks[i].expName = KaKa.chatLog[i].progress + "/" + KaKa.chatLog[i].target;
			tasks[i].scoreName = "(" + "奖励积分" + KaKa.chatLog[i].score + ")";
			tasks[i].rewardName = "" + KaKa.chatLog[i].reward;
			tasks[i].rewardType = KaKa.chatLog[i].rewardType;
			
			// rewardType 1 takes the copper icon and any other value takes the gold one. goldIcon
			// below is picked by the rewardType number itself.
			if (tasks[i].rewardType == 1)
			{
				tasks[i].rewardIcon = KaKa.reloadBitmap(tasks[i].rewardIcon, "Game_Element/copper_middle.png");
			}
			else
			{
				tasks[i].rewardIcon = KaKa.reloadBitmap(tasks[i].rewardIcon, "Game_Element/gold_middle.png");
			}
			
			tasks[i].goldIcon = KaKa.reloadBitmap(tasks[i].goldIcon, String.format("Task/task_reward_%d.png", KaKa.chatLog[i].rewardType));
			
			tasks[i].done = KaKa.chatLog[i].completed;
		}
		
		splitTasks();
	}
	
	/**
	 * Uses two passes: the first counts done and not-done tasks so each array gets its exact size,
	 * and the second fills them in the original order. For done flags [true, false, true],
	 * completedTasks holds tasks 0 and 2 and pendingTasks holds task 1.
	 */
	private void splitTasks()
	{
		int completed = 0;
		int pending = 0;
		
		for (int i = 0; i < taskCount; i++)
		{
			if (tasks[i].done)
				completed++;
			else
				pending++;
		}
		
		completedCount = completed;
		completedTasks = new TaskItem[completedCount];
		
		pendingCount = pending;
		pendingTasks = new TaskItem[pendingCount];
		
		int completedIndex = 0;
		int pendingIndex = 0;
		
		for (int i = 0; i < taskCount; i++)
		{
			if (tasks[i].done)
			{
				completedTasks[completedIndex] = new TaskItem(this);
				completedTasks[completedIndex] = tasks[i];
				completedIndex++;
			}
			else
			{
				pendingTasks[pendingIndex] = new TaskItem(this);
				pendingTasks[pendingIndex] = tasks[i];
				pendingIndex++;
			}
		}
	}
	
	/**
	 * Static and working through KaKa.activity rather than this, so it acts on whichever activity
	 * last registered itself there. It resets KaKa.counter, opens MainActivity with the zoom
	 * animation and finishes the current activity.
	 */
	static void backToMain()
	{
		KaKa.counter = 0;
		
		Intent intent = new Intent();
		intent.setClass(KaKa.appContext, MainActivity.class);
		KaKa.activity.startActivity(intent);
        KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        KaKa.activity.finish();
	}

	// Builds and sends the request for the next batch of tasks, then shows the loading popup
	static void requestMoreTasks(Task task)
	{
		// Cleared before sending so the reply handling can set it again once the new task data has
		// arrived.
		KaKa.taskDataReady = false;
		
		PacketHeader header = new PacketHeader((short) 13, (byte) 1, (byte) 2, (short) 210, (short) 10);
		byte[] packet = new byte[13];
		// The 13-byte packet holds the header at offset 0, the player id at offset 8 and
		// KaKa.fetchedCount at offset 12.
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		long playerId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerId), 0, packet, 8, PacketHeader.longToBytes(playerId).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.fetchedCount), 0, packet, 12, PacketHeader.longToBytes(KaKa.fetchedCount).length);
		KaKa.sendBytes(packet);
		
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "获取更多任务数据中......");
		task.fetchState = 1;
		// The loader is only constructed here, and it is given this Task so it can reach the
		// activity.
		moreTaskLoader = new TaskNotifyThread(task);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    // The window feature must be requested before setContentView, which happens below.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    // When the flag is false, the else branch below switches to the KaKa activity instead of
	    // building this screen.
	    if (KaKa.isForeground)
	    {
		    setContentView(R.layout.task_layout);
		
		    // These globals are set before anything else, because requestMoreTasks and backToMain
		    // reach this screen only through KaKa.appContext, rootView and activity.
		    KaKa.appContext = this;
		    KaKa.rootView = findViewById(R.id.task_layout);
		    KaKa.activity = this;
		    
		    KaKa.inBattle = false;
		    KaKa.currentActivityState = 10;
		    
		    LinearLayout taskLayout = (LinearLayout)findViewById(R.id.task_layout);
		    
		    backgroundImage = KaKa.reloadBitmap(backgroundImage, "Backgroud/card_shop_secondary.jpg");
		    taskLayout.setBackgroundDrawable(KaKa.toDrawable(backgroundImage));
		    
		    for (int i = 0; i < 4; i++)
		    {
		    	allButtonImages[i] = KaKa.reloadBitmap(allButtonImages[i], String.format("Task/Button/btn_task_all_%d.png", i));
		    	doneButtonImages[i] = KaKa.reloadBitmap(doneButtonImages[i], String.format("Task/Button/btn_task_done_%d.png", i));
		    	ingButtonImages[i] = KaKa.reloadBitmap(ingButtonImages[i], String.format("Task/Button/btn_task_ing_%d.png", i));
		    }
		    
		    returnNormal = KaKa.reloadBitmap(returnNormal, "CardShopSecondary/Button/btn_camp_card_return_normal.png");
		    returnPressed = KaKa.reloadBitmap(returnPressed, "CardShopSecondary/Button/btn_camp_card_return_pressed.png");
		    
		    listBackground = KaKa.reloadBitmap(listBackground, "Task/task_layout_list_style_bg.png");
		    progressBackground = KaKa.reloadBitmap(progressBackground, "Task/task_layout_progress_bg.png");
		    progressImage = KaKa.reloadBitmap(progressImage, "Task/task_layout_progress.png");
		    doneBadgeImage = KaKa.reloadBitmap(doneBadgeImage, "Task/task_done.png");
		    
		    moreButtonNormal = KaKa.reloadBitmap(moreButtonNormal, "Task/Button/btn_more_normal.png");
		    moreButtonPressed = KaKa.reloadBitmap(moreButtonPressed, "Task/Button/btn_more_pressed.png");
		    
		    // Runs before the adapter is created so that the task arrays, and the counts used for
		    // the button labels, already exist.
		    loadTasks();
		    
		    adapter = new TaskAdapter(this, this);
		    
		    taskListView = (ListView)findViewById(R.id.task_layout_listview);
		    KaKa.setLinearLayout(taskListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, KaKa.toScaledPixels(5.0f));
		    
		    // The footer is added only while KaKa.fetchedCount is below KaKa.totalCount, and
		    // before setAdapter, since older ListView versions reject footers added after an
		    // adapter is set.
		    if (KaKa.fetchedCount < KaKa.totalCount)
		    {
		    	footerLayout = new LinearLayout(this);

		    	Button moreFriendButton = new Button(this);
		    	footerLayout.addView(moreFriendButton, new ViewGroup.LayoutParams(KaKa.scaleWidth(moreButtonNormal), KaKa.scaleHeight(moreButtonNormal)));
		    	moreFriendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(moreButtonNormal, moreButtonPressed));
		    	// the word of the button's art, which the placeholder art lacks
		    	moreFriendButton.setText("更多");
	    	
		    	moreFriendButton.setOnClickListener(new TaskLoadMoreClickListener(this));

		    	taskListView.addFooterView(footerLayout);
		    }
	        
	        taskListView.setAdapter(adapter);
	        
	        Button leaveButton = (Button)findViewById(R.id.btn_group_return);
	        KaKa.setLinearLayout(leaveButton, KaKa.scaleWidth(returnNormal), KaKa.scaleHeight(returnNormal), 0, 0, KaKa.scaleDp(40.0f), 0);
	        leaveButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(returnNormal, returnPressed));
	        
	        ingButton = (Button)findViewById(R.id.btn_task_ing);
	        KaKa.setLinearLayout(ingButton, KaKa.scaleWidth(ingButtonImages[0]), KaKa.scaleHeight(ingButtonImages[0]), 0, 0, 0, 0);
	        ingButton.setPadding(0, 0, KaKa.scaleDp(3.3f), 0);
	        KaKa.setScaledTextSize(ingButton, 14);
	        
	        doneButton = (Button)findViewById(R.id.btn_task_done);
	        KaKa.setLinearLayout(doneButton, KaKa.scaleWidth(doneButtonImages[0]), KaKa.scaleHeight(doneButtonImages[0]), 0, 0, 0, 0);
	        doneButton.setPadding(0, 0, KaKa.scaleDp(3.3f), 0);
	        KaKa.setScaledTextSize(doneButton, 14);
	        
	        allButton = (Button)findViewById(R.id.btn_task_all);
	        KaKa.setLinearLayout(allButton, KaKa.scaleWidth(allButtonImages[0]), KaKa.scaleHeight(allButtonImages[0]), 0, 0, KaKa.scaleDp(10.0f), 0);
	        allButton.setPadding(0, 0, KaKa.scaleDp(5.3f), 0);
	        KaKa.setScaledTextSize(allButton, 14);
	        
	        // Each label shows the size of its group, so 3 pending, 2 completed and 5 in all read
	        // "(3)", "(2)" and "(5)".
	        ingButton.setText("(" + pendingTasks.length + ")");
	        doneButton.setText("(" + completedTasks.length + ")");
	        allButton.setText("(" + tasks.length + ")");
	        
	        // A tabIndex outside 0 to 2 leaves all three buttons without background art.
	        if (tabIndex == 0)
	        {
	        	ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(ingButtonImages[0], ingButtonImages[1]));
		        doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(doneButtonImages[0], doneButtonImages[1]));
		        allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allButtonImages[2], allButtonImages[3]));
	        }
	        else if (tabIndex == 1)
	        {
	        	ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(ingButtonImages[0], ingButtonImages[1]));
		        doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(doneButtonImages[2], doneButtonImages[3]));
		        allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allButtonImages[0], allButtonImages[1]));
	        }
	        else if (tabIndex == 2)
	        {
	        	ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(ingButtonImages[2], ingButtonImages[3]));
		        doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(doneButtonImages[0], doneButtonImages[1]));
		        allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allButtonImages[0], allButtonImages[1]));
	        }
	        
	        ingButton.setOnClickListener(new TaskTabThreeClickListener(this));
	        doneButton.setOnClickListener(new TaskTabTwoClickListener(this));
	        allButton.setOnClickListener(new TaskTabOneClickListener(this));
	        leaveButton.setOnClickListener(new TaskActionClickListener(this));
	        
	        timer = new Timer();
	        
	        // Set before scheduling, so the task that runs 400 ms later finds stage 1.
	        loadStage = 1;
	        timer.schedule(new SendMessageTask(this), 400);
	    }
		else
			{
				// Marks the app as in the foreground, then relaunches the KaKa activity with the
				// zoom transition and closes this one.
				KaKa.isForeground = true;
				Intent intent = new Intent();
				intent.setClass(this, KaKa.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                finish();
			}
	}
	
	@Override
	public void onDestroy()
	{
		KaKa.isForeground = true;
		
		Log.e("Task onDestroy", "Task onDestroy");
	    
		// The popup may come from requestMoreTasks; it is dismissed and the reference cleared so
		// it doesn't outlive this activity.
		if (KaKa.messagePopup != null)
		{
			KaKa.messagePopup.dismiss();
		    KaKa.messagePopup = null;
		}
		KaKa.recycleBitmap(backgroundImage);
        KaKa.recycleBitmap(returnNormal);
		KaKa.recycleBitmap(returnPressed);
	    
		KaKa.recycleBitmap(listBackground);
	    KaKa.recycleBitmap(progressBackground);
	    KaKa.recycleBitmap(progressImage);
	    KaKa.recycleBitmap(doneBadgeImage);
	    
	    KaKa.recycleBitmap(moreButtonNormal);
	    KaKa.recycleBitmap(moreButtonPressed);
	    
	    for (int i = 0; i < 4; i++)
	    {
	    	 KaKa.recycleBitmap(allButtonImages[i]);
	    	 KaKa.recycleBitmap(doneButtonImages[i]);
	    	 KaKa.recycleBitmap(ingButtonImages[i]);
	    }

		// Only TaskItem entries that are not null have their three bitmaps recycled.
		for (int i = 0; i < taskCount; i++)
		{
			if (tasks[i] != null)
			{
		        KaKa.recycleBitmap(tasks[i].snIcon);
		        KaKa.recycleBitmap(tasks[i].rewardIcon);
		        KaKa.recycleBitmap(tasks[i].goldIcon);
			}
		}
	  
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	boolean consumed = true;
    	
    	// Only the first press of back or menu is handled here. Held-key repeats and any other key
    	// go to the superclass. Handled keys return true.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
    	{
    		backToMain();            
    	}
    	else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0)
    	{
    		KaKa.showExitConfirm(KaKa.appContext);
    	}
    	else
    	{
    		consumed = super.onKeyDown(keyCode, event);
    	}
        
        return consumed;
    }
    
    @Override
	public void onPause()
	{
		Log.e("Task onPause", "Task onPause");
		
    	if (KaKa.gameSound && KaKa.bgMusic.isPlaying()) 
    	{
    		KaKa.bgMusic.pause();
    	}
    	
    	// A cancelled Timer can't take new tasks, so it is dropped here and onResume creates a new
    	// one.
    	if (timer != null)
    	{
    		timer.cancel();
        	timer = null; 
    	}
    	
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume()
	{
		KaKa.isForeground = true;
		
		Log.e("Task onResume", "Task onResume");
		
		if (KaKa.gameSound && !KaKa.bgMusic.isPlaying()) 
    	{
    		KaKa.bgMusic.start();
    	}
		
		if (timer == null)
    	{
    		timer = new Timer();
    	}
		
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onStop()
	{
		// onCreate reads this flag the next time the activity is created.
		KaKa.isForeground = false;
		
		Log.e("Task onStop", "Task onStop");
		
		super.onStop();
	}
}
